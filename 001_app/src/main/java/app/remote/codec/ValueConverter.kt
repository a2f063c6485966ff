/*
 * Turns one loosely typed value into another, with the conversion picked by the integer given at
 * construction. Most branches take a positional list, cast or convert each slot, and pass the
 * slots to a constructor. Nested slots go through converter objects held in C_2 and D_2, and a
 * slot equal to false is handled like null. Other branches format bytes, integers, addresses and
 * strings as text, write a fixed set of fields to a ProtoWriter, or register further
 * ValueConverter instances as callbacks. A slot of the wrong type throws ClassCastException, and a
 * required slot that is null throws NullPointerException.
 */
package app.remote.codec

import adb.ProtoWriter
import android.util.Log
import app.remote.codec.C_2
import app.remote.codec.D_2
import app.remote.codec.E_2
import app.remote.codec.G_2
import app.remote.codec.K_2
import app.remote.codec.L_2
import app.remote.codec.N_2
import app.remote.codec.O_2
import app.remote.codec.e_2
import app.remote.codec.g_2
import app.remote.codec.i_2
import app.remote.codec.j
import app.remote.codec.k_2
import app.remote.codec.l_2
import app.remote.codec.s_2
import app.remote.codec.u_2
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import support.Failures

// Several small converters in one class; [op] selects which one runs.
class ValueConverter(val op: Int) : (Any?) -> Any? {

    /**
     * Ignores its argument and fixes op to 12, so invoking such an instance always throws.
     */
    constructor(value: r1.e_2) : this(12)

    /**
     * Branches that use !! require the value, while branches without it pass null through to the
     * constructor they call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(u: Any?): Any? = when (op) {
        // <editor-fold defaultstate="collapsed" desc="lambdas">
        0 -> (u as List<Any>).map { item ->
            (if (item == false || item == null) null
            else (C_2.c.f_2 as (Any) -> Any?)(item) as e_2?)!!
        }
        // Locale.forLanguageTag does not throw on bad input: "en-US" parses, but "en_US" comes
        // back as the undetermined locale.
        1 -> (u as String).let { tag ->
            Locale.forLanguageTag(tag).let { locale ->
                // A malformed tag resolves to the undetermined locale "und".
                if (locale.toLanguageTag() == "und")
                    // Only a log entry is written, and conversion goes on with the undetermined
                    // locale.
                    Log.e("Locale", "The language tag $tag is not well-formed. Locale is " +
                            "resolved to Undetermined. Note that underscore '_' is not a valid " +
                            "subtag delimiter and must be replaced with '-'.")
                // Called with whatever locale was parsed, well-formed or not.
                m1.a_2(locale)
            }
        }
        // Needs three slots; the third is only cast and null-checked, and its value is not used.
        2 -> (u as List<Any>).let { a ->
            val first = (a[0] as q1.f?)!!
            val second = (a[1] as q1.h_2?)!!
            (a[2] as q1.g_2?)!!
            // The second slot's value is passed before the first's.
            q1.i_2(second.a, first.a)
        }
        // Slots are, in order, kind, payload, start, end and tag; kind's ordinal picks how the
        // payload is decoded.
        3 -> (u as List<Any>).let { a ->
            val kind = (a[0] as i_2?)!!
            val start = (a[2] as Int?)!!
            val end = (a[3] as Int?)!!
            val tag = (a[4] as String?)!!
            when (kind.ordinal) {
                // Ordinal 0 sends the payload through C_2.h and expects an s_2; a false or null
                // payload reaches !! and throws.
                0 -> e_2(tag, start, end, a[1].let {
                    if (it == false || it == null) null else (C_2.h.f_2 as (Any) -> Any?)(it) as s_2?
                }!!)
                1 -> e_2(tag, start, end, a[1].let {
                    if (it == false || it == null) null else (C_2.i.f_2 as (Any) -> Any?)(it) as E_2?
                }!!)
                2 -> e_2(tag, start, end, a[1].let {
                    if (it == false || it == null) null else (C_2.d.f_2 as (Any) -> Any?)(it) as O_2?
                }!!)
                3 -> e_2(tag, start, end, a[1].let {
                    if (it == false || it == null) null else (C_2.e.f_2 as (Any) -> Any?)(it) as N_2?
                }!!)
                4 -> e_2(tag, start, end, a[1].let {
                    if (it == false || it == null) null else (C_2.f.f_2 as (Any) -> Any?)(it) as l_2?
                }!!)
                5 -> e_2(tag, start, end, a[1].let {
                    if (it == false || it == null) null else (C_2.g.f_2 as (Any) -> Any?)(it) as k_2?
                }!!)
                // Ordinal 6 uses the payload as a plain String, with no converter.
                6 -> e_2(tag, start, end, G_2((a[1] as String?)!!))
                else -> throw B7.v_2(false)
            }
        }
        // A null input throws here, as it does in the next branch.
        4 -> O_2((u as String?)!!)
        5 -> N_2((u as String?)!!)
        // The second slot is optional: false or null becomes null, with no !!.
        6 -> (u as List<Any?>).let { a ->
            k_2((a[0] as String?)!!, a[1].let {
                if (it == false || it == null) null else (C_2.j.f_2 as (Any) -> Any?)(it) as K_2?
            })
        }
        // Nine slots: the one at index 2 goes straight through C_2.s.e with no false check, the
        // ones at indexes 3, 4, 5 and 8 may end up null, and the rest are required.
        7 -> (u as List<Any?>).let { a ->
            s_2(
                (a[0] as q1.k_2?)!!.a,
                (a[1] as q1.m_2?)!!.a,
                a[2]?.let { C_2.s.e.invoke(it) as r1.o_2? }!!.a,
                a[3].let { if (it == false || it == null) null else (C_2.m.f_2 as (Any) -> Any?)(it) as q1.q_2? },
                a[4].let { if (it == false || it == null) null else (D_2.a.f_2 as (Any) -> Any?)(it) as u_2? },
                a[5].let { if (it == false || it == null) null else (C_2.w.f_2 as (Any) -> Any?)(it) as q1.i_2? },
                a[6].let { if (it == false || it == null) null else (D_2.b.f_2 as (Any) -> Any?)(it) as q1.e_2? }!!.a,
                (a[7] as q1.d_2?)!!.a,
                a[8].let { if (it == false || it == null) null else (D_2.c.f_2 as (Any) -> Any?)(it) as q1.s_2? }
            )
        }
        // Reads fourteen slots but skips index 5, passing null in its place.
        8 -> (u as List<Any?>).let { a ->
            val restoreUnit = C_2.s.e
            // The final mask is 32 + 16384 + 32768 = 49184, that is, bits 5, 14 and 15.
            E_2(
                a[0]?.let {
                    // false selects C0.s_2.h; any other non-null slot must be an Int, which goes
                    // through C0.H_2.c.
                    if (it == false)
                        C0.s_2(C0.s_2.h)
                    else
                        C0.s_2(C0.H_2.c(it as Int))
                }!!.a,
                a[1]?.let { restoreUnit.invoke(it) as r1.o_2? }!!.a,
                a[2].let { if (it == false || it == null) null else (C_2.n.f_2 as (Any) -> Any?)(it) as j1.t_2? },
                a[3] as j1.p_2?,
                a[4] as j1.q_2?,
                null,
                a[6] as String?,
                a[7]?.let { restoreUnit.invoke(it) as r1.o_2? }!!.a,
                a[8].let { if (it == false || it == null) null else (C_2.o.f_2 as (Any) -> Any?)(it) as q1.a_2? },
                a[9].let { if (it == false || it == null) null else (C_2.l.f_2 as (Any) -> Any?)(it) as q1.p_2? },
                a[10].let { if (it == false || it == null) null else (C_2.u.f_2 as (Any) -> Any?)(it) as m1.b_2? },
                a[11]?.let {
                    // Same mapping as slot 0, applied to slot 11.
                    if (it == false)
                        C0.s_2(C0.s_2.h)
                    else
                        C0.s_2(C0.H_2.c(it as Int))
                }!!.a,
                a[12].let { if (it == false || it == null) null else (C_2.k.f_2 as (Any) -> Any?)(it) as q1.l_2? },
                a[13].let { if (it == false || it == null) null else (C_2.q.f_2 as (Any) -> Any?)(it) as C0.K_2? },
                // Mask of parameters left at their defaults (5, 14 and 15).
                49184
            )
        }
        // The second slot is only cast and null-checked; only the flag reaches u_2.
        9 -> (u as List<Any>).let { a ->
            val flag = (a[0] as Boolean?)!!
            (a[1] as j?)!!
            u_2(flag)
        }
        10 -> q1.e_2(u as Int)
        // Both slots are required.
        11 -> (u as List<Any>).let { a ->
            q1.s_2((a[0] as q1.r_2?)!!.a, (a[1] as Boolean?)!!)
        }
        // Always throws whatever Failures.forValue builds from the input.
        12 -> throw Failures.forValue(u)
        // A null input is returned as null.
        13 -> u as String?
        14 -> {
            (u as C3.E_2).a("shared_files", ValueConverter(15))
            // Returns Unit whatever the registration call returned.
            Unit
        }
        // Ops 15 and 16 have the same body; op 14 registers 15 and op 17 registers 16.
        15 -> {
            (u as C3.J_2).a = true
            Unit
        }
        16 -> {
            (u as C3.J_2).a = true
            Unit
        }
        17 -> {
            (u as C3.E_2).a("connect", ValueConverter(16))
            Unit
        }
        // Both slots are required, and the third argument is always null.
        18 -> (u as List<Any>).let { a ->
            k1.v_2(
                a[0].let { if (it == false || it == null) null else (C_2.a.f_2 as (Any) -> Any?)(it) as g_2? }!!,
                a[1].let { if (it == false || it == null) null else (C_2.p.f_2 as (Any) -> Any?)(it) as L_2? }!!.a,
                null
            )
        }
        // Gives a lazy sequence over the interface's address enumeration.
        19 -> (u as NetworkInterface).inetAddresses.iterator().asSequence()
        20 -> (u as InetAddress).hostAddress
        // Ops 21 to 23 are identical: masking makes the byte unsigned, so -64 gives "192" and not
        // "-64".
        21 -> ((u as Byte).toInt() and 0xff).toString()
        22 -> ((u as Byte).toInt() and 0xff).toString()
        23 -> ((u as Byte).toInt() and 0xff).toString()
        24 -> {
            // Writes fields 1 to 6 in ascending order, with field 3 as the varint 1 and the others
            // as UTF-8 text.
            val writer = u as ProtoWriter
            writer.writeBytesField(1, "atvTools".toByteArray(Charsets.UTF_8))
            writer.writeBytesField(2, "Android".toByteArray(Charsets.UTF_8))
            writer.writeVarintField(3, 1L)
            writer.writeBytesField(4, "1".toByteArray(Charsets.UTF_8))
            writer.writeBytesField(5, "com.google.android.tv.remote".toByteArray(Charsets.UTF_8)) // package name
            writer.writeBytesField(6, "1.0.0".toByteArray(Charsets.UTF_8))
            Unit
        }
        // Adds no escaping; a null input gives the text null inside quotes.
        25 -> "\"${u as String?}\""
        // Formatter treats a negative Byte as unsigned, so -1 gives "0xff".
        26 -> "0x%02x".format(u as Byte)
        // The width 2 is a minimum: 10 gives "0x0a", 300 gives "0x12c", and -1 gives "0xffffffff".
        27 -> "0x%02x".format(u as Int)
        28 -> {
            // Always throws, whatever the input's type: NullPointerException for null,
            // ClassCastException otherwise.
            if (u == null) throw NullPointerException()
            throw ClassCastException()
        }
        // </editor-fold>
        else -> {
            val key: CoroutineDispatcher.Key? = null
            key!!.a(u as d9.g_2)
        }
    }
}
