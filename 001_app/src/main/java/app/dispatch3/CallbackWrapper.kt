/*
 * Multipurpose callback object: each constructor records an integer kind and stores a delegate,
 * and each interface method casts that delegate back to the type it needs before handing the work
 * to it. Among the methods, only logEvent, onFailure and t branch on kind. Every other method
 * depends on the instance having been built by the matching constructor, because a mismatched
 * Kotlin cast throws ClassCastException. The roles seen here include event logging and stored-URI
 * timestamps, fling and spring animation math, cue parsing from boxed subtitle data, popup
 * positioning, menu hover timing, network responses that update view model state or the clipboard,
 * and JSON output of a request body.
 */
package app.dispatch3

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.util.JsonWriter
import android.widget.TextView
import app.appops.AppOpsViewModel
import app.bridge.ResponseModel
import app.channels.PermissionViewModel
import app.files.FileManagerViewModel
import com.google.android.gms.internal.ads.F3_2
import com.google.android.gms.internal.ads.ph
import com.google.gson.reflect.TypeToken
import dev.talbera.atvtools.api.AppOpModel
import dev.talbera.atvtools.api.FileModel
import dev.talbera.atvtools.screens.main.apps.permissions.`AppOpsViewModel$loadData$1$1$onResponse$1$type$1`
import dev.talbera.atvtools.screens.main.files.`FileManagerViewModel$loadData$2$onResponse$1$type$1`
import kotlinx.coroutines.flow.update
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.UUID
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.sign

class CallbackWrapper : k6.f, m.i0_2, widget.D_2, U9.a_2, t.B_2, s6.i_2, t.s_2, t.L0_2, G4.a_2, v1.C_2, ph, y7.b_2, o3.j, y.b_2, y5.e_2 {
    /**
     * Tag fixed at construction. In logEvent, onFailure and t, 10, 17 and 22 select the
     * permission, app-ops and file-manager view models, and 0 separates the two logEvent paths.
     */
    val kind: Int
    /**
     * Target object for the chosen role, written only by constructors. Its runtime type must match
     * the cast in whichever method is later called.
     */
    var delegate: Any? = null

    /**
     * The caller picks both the tag and the target, so the two must be paired so that the later
     * casts succeed.
     */
    constructor(o: Any?, i: Int) {
        kind = i
        delegate = o
    }

    /**
     * source is not stored. The inner wrapper is what onSuccess unwraps: it expects the inner
     * wrapper's delegate to be the k6.j stored by the kind-5 constructor.
     */
    constructor(source: b2.a_2, inner: CallbackWrapper?) {
        kind = 4
        delegate = inner
    }

    /**
     * Kind 0 selects the logEvent branch that rejects any non-empty appId.
     */
    constructor(e: app.dispatch3.L0_2) {
        kind = 0
        delegate = e
    }

    /**
     * Kind 1 takes the other logEvent branch, which expects a C1_2 owner.
     */
    constructor(c: app.dispatch3.C1_2) {
        kind = 1
        this.delegate = c
    }

    constructor(task: k6.j) {
        kind = 5
        delegate = task
    }

    /**
     * The object built here from s.Y.a and density is what the fling methods l, v, h and s read.
     */
    constructor(density: r1.c_2) {
        kind = 12
        delegate = c0.a_2(s.Y.a, density)
    }

    constructor(attributes: w2.c_2) {
        kind = 19
        val builder = AudioAttributes.Builder().setContentType(attributes.a).setFlags(0).setUsage(1)
        val sdk = Build.VERSION.SDK_INT
        // The extra builder calls run only from API 29 and from API 32. Older platforms get only
        // the content type, zero flags and usage 1.
        if (sdk >= 29) {
            n4.b_2.j(builder)
        }
        if (sdk >= 32) {
            M2.l_2.m(builder)
            M2.l_2.e(builder)
        }
        delegate = builder.build()
    }

    constructor(i: Int) {
        kind = i
        // Kind 24 leaves delegate null. Any other tag gets a fresh z2.p_2, the type that f reads
        // its boxes from.
        when (i) {
            24 -> {}
            else -> delegate = z2.p_2()
        }
    }

    constructor(view: TextView) {
        kind = 3
        delegate = j2.g_2(view)
    }

    constructor(uuid: UUID?, version: Int, data: ByteArray?, keyIds: Array<UUID?>?) {
        kind = 7
        delegate = uuid
    }

    constructor(dampingRatio: Float, stiffness: Float, visibilityThreshold: t.r_2?) {
        kind = 15
        // With a threshold, this builds a kind-14 wrapper holding one spring per dimension;
        // without one, it builds a single b1.l_2. Either result is wrapped in the m4.g_2 that b,
        // d, m and n forward to.
        val springs: Any = if (visibilityThreshold != null) {
            CallbackWrapper(visibilityThreshold, dampingRatio, stiffness)
        } else {
            b1.l_2(dampingRatio, stiffness)
        }
        delegate = m4.g_2(springs, 22)
    }

    constructor(visibilityThreshold: t.r_2, dampingRatio: Float, stiffness: Float) {
        kind = 14
        val count = visibilityThreshold.b()
        // Creates one t.C_2 per dimension count from b(), each using that dimension's threshold
        // a(i). For example, b() = 2 gives a two-element array that get(0) and get(1) return.
        delegate = Array(count) { i -> t.C_2(dampingRatio, stiffness, visibilityThreshold.a(i)) }
    }

    private fun ignoreError(cause: Throwable) {
    }

    fun logEvent(appId: String?, params: Bundle?, detail: String?) {
        when (kind) {
            0 -> {
                val empty = TextUtils.isEmpty(appId)
                val owner = delegate as app.dispatch3.L0_2
                // An empty or null appId passes params on to S with the strings "auto" and "_err".
                // Any other appId throws here.
                if (!empty) {
                    throw IllegalStateException("Unexpected call on client side")
                }
                owner.S("auto", params, "_err")
            }
            else -> {
                val empty = TextUtils.isEmpty(appId)
                val owner = delegate as app.dispatch3.C1_2
                if (empty) {
                    val scion = owner.H
                    // If owner.H is null, an event with an empty appId is dropped without any
                    // message.
                    if (scion != null) {
                        val monitor = scion.A
                        h6.i0_2.l(monitor)
                        monitor.A.f(detail, "AppId not known when logging event")
                    }
                } else {
                    // A known appId is wrapped, together with this wrapper, detail and params, in
                    // an F5.G_2 and passed to X on owner.e() instead of being logged inline.
                    owner.e().X(F5.G_2(this, appId, detail, params))
                }
            }
        }
    }

    fun saveUri(path: String?, params: Bundle) {
        val scion = delegate as h6.i0_2
        val worker = scion.C
        h6.i0_2.l(worker)
        // worker.O() runs before the d() check, so it runs even when nothing is saved.
        worker.O()
        if (!scion.d()) {
            val uri: String?
            if (params.isEmpty()) {
                uri = null
            } else {
                val builder = Uri.Builder()
                builder.path(path)
                for (key in params.keySet()) {
                    // Bundle.getString returns null for entries whose value is not a String.
                    builder.appendQueryParameter(key, params.getString(key))
                }
                uri = builder.build().toString()
            }
            if (!TextUtils.isEmpty(uri)) {
                val prefs = scion.z
                h6.i0_2.j(prefs)
                // The URI and the wall-clock time in prefs.T are written together. hasSavedUri and
                // isSavedUriExpired read only the time.
                prefs.S.m(uri)
                val now = System.currentTimeMillis()
                prefs.T.g(now)
            }
        }
    }

    fun isSavedUriExpired(): Boolean {
        if (hasSavedUri()) {
            val scion = delegate as h6.i0_2
            val now = System.currentTimeMillis()
            val prefs = scion.z
            h6.i0_2.j(prefs)
            val elapsed = now - prefs.T.e()
            val flag = app.dispatch3.C_2.i0
            // The timestamp expires only when the elapsed time strictly exceeds the limit from W.
            // For example, saved at 1000, now 6000 and a limit of 3000 gives 5000 > 3000, so the
            // result is true; an elapsed time equal to the limit is not expired.
            if (elapsed > scion.i.W(null, flag)) {
                return true
            }
        }
        return false
    }

    fun hasSavedUri(): Boolean {
        val prefs = (delegate as h6.i0_2).z
        h6.i0_2.j(prefs)
        // A stored time of 0 or less means nothing has been saved.
        return prefs.T.e() > 0L
    }

    /**
     * Converts nanoseconds to milliseconds, then takes that time as a fraction of the duration
     * info.c; a duration of 0 or less uses fraction 1. The result offsets initialValue by
     * sign(info.a) * info.b * the curve's a at that fraction. For example, 150 ms into a 300 ms
     * fling gives fraction 0.5.
     */
    override fun l(initialValue: Float, initialVelocity: Float, playTimeNanos: Long): Float {
        val playTimeMillis = playTimeNanos / 1000000L
        val info = (delegate as c0.a_2).a(initialVelocity)
        val duration = info.c
        val fraction = if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f
        return info.a.sign * info.b * s.b_2.a(fraction).a + initialValue
    }

    /**
     * px comes from the delegate for the given velocity and is scaled by exp(r/(r-1) * px) and a *
     * b. Zero velocity has sign 0, so the result is exactly px0.
     */
    override fun v(px0: Float, myCost: Float): Float {
        val cs = (delegate as c0.a_2)
        val px = cs.b(myCost)
        val r = s.T_2.a
        val coeff = cs.a * cs.b
        return (coeff * exp(r / (r - 1) * px)).toFloat() * myCost.sign + px0
    }

    override fun h(initialVelocity: Float, playTimeNanos: Long): Float {
        val playTimeMillis = playTimeNanos / 1000000L
        val info = (delegate as c0.a_2).a(initialVelocity)
        val duration = info.c
        val point = s.b_2.a(if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f)
        // point.b * info.b / duration is a per-millisecond rate, and multiplying by 1000 gives a
        // per-second one.
        return info.a.sign * point.b * info.b / duration * 1000.0f
    }

    override fun s(firstCost: Float): Long {
        val palmCurve = (delegate as c0.a_2).b(firstCost)
        val r = s.T_2.a
        // exp(...) is a time in seconds. Multiplying by 1000 and truncating gives milliseconds,
        // and multiplying by 1,000,000 gives nanoseconds. For example, 0.25 becomes 250 ms, which
        // is 250,000,000 ns.
        return (exp(palmCurve / (r - 1.0)) * 1000.0).toLong() * 1000000L
    }

    override fun e(): Float {
        return 0f
    }

    /**
     * b, d, m and n forward unchanged to the m4.g_2 built by the spring constructor.
     */
    override fun b(v: t.r_2, l: t.r_2, r: t.r_2): Long {
        return (delegate as m4.g_2).b(v, l, r)
    }

    override fun d(playTimeNanos: Long, s0: t.r_2, v0: t.r_2, v1: t.r_2): t.r_2 {
        return (delegate as m4.g_2).d(playTimeNanos, s0, v0, v1)
    }

    override fun m(initialValue: t.r_2, targetValue: t.r_2, initialVelocity: t.r_2): t.r_2 {
        return (delegate as m4.g_2).m(initialValue, targetValue, initialVelocity)
    }

    override fun n(playTimeNanos: Long, initialValue: t.r_2, targetValue: t.r_2, initialVelocity: t.r_2): t.r_2 {
        return (delegate as m4.g_2).n(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    /**
     * index must be below the dimension count used by the kind-14 constructor.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(index: Int): t.A_2 {
        return (delegate as Array<t.C_2>)[index]
    }

    /**
     * Cancels only the callbacks that u posted with this menu as their token.
     */
    override fun c(menu: l.h_2?, item: l.i_2?) {
        (delegate as l.e_2).A.removeCallbacksAndMessages(menu)
    }

    override fun z(name: String?, value: Int, detail: String?, flag: Boolean) {
        // All arguments are ignored. Only r0 is called, and only when i is non-null.
        with(delegate as w5.d_2) {
            i?.r0()
        }
    }

    override fun y(value: Int) {
    }

    override fun a(): Boolean {
        return false
    }

    override fun g() {

    }

    override fun p(value: Int) {

    }

    override fun j(scope: app.ui.scroll.S0_2, offset: Float, velocity: Float, onStep: H9.U_2, completion: y.f): Any? {
        // Starts from a state with value 0 and the given velocity. The second argument below
        // carries the velocity's direction with the offset's size; for example, offset -40 with
        // velocity 300 gives 40.
        val state: t.m_2 = t.d_2.b(0f, velocity, 28)
        val distance = abs(offset)
        val result = y.j.b(scope, velocity.sign * distance, offset, state, delegate as t.l_2, onStep, completion)
        // A suspended result is returned as is so the caller can resume later. Any other result
        // must be a y.a_2.
        if (result === e9.a_2.COROUTINE_SUSPENDED) {
            return result
        }
        return result as y.a_2
    }

    override fun f(data: ByteArray, offset: Int, length: Int, options: o3.i_2, output: z2.f) {
        // Loads bytes up to offset + length and positions the buffer at offset. Each box has an
        // 8-byte header read as two j() values: size, then type. Every cue found is collected into
        // one list that is passed to output.
        val buffer = delegate as z2.p_2
        buffer.G(offset + length, data)
        buffer.I(offset)
        val cues = ArrayList<y2.b_2>()

        while (buffer.a() > 0) {
            z2.a_2.b("Incomplete Mp4Webvtt Top Level box header found.", buffer.a() >= 8)
            val boxSize = buffer.j()
            // "vttc" box: one cue made of child boxes
            if (buffer.j() == 1987343459) {
                var remaining = boxSize - 8
                var text: CharSequence? = null
                var cueBuilder: y2.a_2? = null
                while (remaining > 0) {
                    z2.a_2.b("Incomplete vtt cue box header found.", remaining >= 8)
                    val childSize = buffer.j()
                    val childType = buffer.j()
                    remaining -= 8
                    val payloadSize = childSize - 8
                    // The payload is read straight from the backing array at position b, and J
                    // then moves past it so that the next header is read correctly.
                    val payload = String(buffer.a_3, buffer.b, payloadSize, StandardCharsets.UTF_8)
                    buffer.J(payloadSize)
                    remaining -= payloadSize
                    // "sttg" box: cue settings
                    if (childType == 1937011815) {
                        val settings = F3_2()
                        x3.g_2.e(payload, settings)
                        cueBuilder = settings.a()
                        continue
                    }
                    // "payl" box: cue text
                    if (childType == 1885436268) {
                        text = x3.g_2.f(null, payload.trim { it <= ' ' }, Collections.EMPTY_LIST)
                    }
                }
                // A cue box without a text child still produces a cue, with empty text.
                if (text == null) {
                    text = ""
                }
                val cue: y2.b_2
                // When a settings box was seen, its builder receives the text and has b cleared.
                // Otherwise a default F3_2 carries only the text.
                if (cueBuilder != null) {
                    cueBuilder.a = text
                    cueBuilder.b = null
                    cue = cueBuilder.a()
                } else {
                    val settings = F3_2()
                    settings.c = text
                    cue = settings.a().a()
                }
                cues.add(cue)
                continue
            }
            // Any other box type is skipped by its size minus the 8 header bytes already read.
            buffer.J(boxSize - 8)
        }

        output.accept(o3.a_2(-9223372036854775807L, -9223372036854775807L, cues))
    }

    override fun o(drawable: Drawable?) {
        val imagePainter = delegate as u4.l_2
        // A null drawable gives a null painter, which is still wrapped in u4.e_2 and passed to k.
        val painter = if (drawable != null) imagePainter.j(drawable) else null
        imagePainter.k(u4.e_2(painter))
    }

    override fun i(drawable: Drawable?) {

    }

    override fun u(menu: l.h_2?, item: l.i_2?) {
        val host = delegate as l.e_2
        val handler = host.A
        // Clears every pending callback, including hover tasks queued for other menus.
        handler.removeCallbacksAndMessages(null)
        val menus = host.D
        val size = menus.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            // Finds this menu by identity. For entries [A, B, C], menu B gives index 1 and a hover
            // task targeting C; menu C targets null; a menu not in the list returns without
            // scheduling anything.
            if (menu === (menus[index] as l.d_2).b) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        index++
        val next: l.d_2? = if (index < menus.size) menus[index] as l.d_2 else null
        val hoverTask = F5.G_2(13, this, next, item, menu, false)
        val delay = 200L
        // The task runs 200 ms later on the uptime clock, with menu as its token so that c can
        // cancel it.
        host.A.postAtTime(hoverTask, menu, SystemClock.uptimeMillis() + delay)
    }

    override fun w(anchorBounds: r1.k_2, windowSize: Long, layoutDirection: r1.m_2, popupContentSize: Long): Long {
        val offset = ((delegate as m9.a_2).invoke() as r1.j).a

        // The offset, window size and content size each pack x in the high 32 bits and y in the
        // low 32. For example, a window value of 0x00000438_00000780 means 1080 by 1920. Only x
        // depends on whether the layout is left-to-right.
        val x = b2.l_2.d(
            anchorBounds.a + (offset shr 32).toInt(),
            (popupContentSize shr 32).toInt(),
            (windowSize shr 32).toInt(),
            layoutDirection == r1.m_2.Ltr
        )
        val yPos = b2.l_2.d(
            anchorBounds.b + (offset and 0xffffffffL).toInt(),
            (popupContentSize and 0xffffffffL).toInt(),
            (windowSize and 0xffffffffL).toInt(),
            true
        )
        // Masking y keeps a negative value from sign-extending over the x bits.
        return x.toLong() shl 32 or (yPos.toLong() and 0xFFFFFFFFL)
    }

    override fun onSuccess(value: Any?) {
        ((delegate as CallbackWrapper).delegate as k6.j).a.n()
    }

    override fun onFailure(cause: Throwable) {
        // Kind 10 clears loading and sets an error string from resources. Kind 17 logs the
        // message, then turns loading off and error on. Kind 22 turns loading off and sets
        // refreshing to true. Any other kind ignores the failure.
        when (kind) {
            10 -> {
                R6.b_2.p(arrayOf<Any?>())
                val viewModel = delegate as PermissionViewModel
                viewModel._permissionState.update {
                    it.copy(isLoading = false, error = viewModel.context.getString(2131820699))
                }
            }
            17 -> {
                R6.b_2.o(arrayOf<Any?>(cause.message.toString()))
                val viewModel = delegate as AppOpsViewModel
                viewModel.setLoading(false)
                viewModel.setError(true)
                R6.b_2.n()
            }
            22 -> {
                R6.b_2.o(arrayOf<Any?>(cause.message.toString()))
                val viewModel = delegate as FileManagerViewModel
                viewModel.loading.value = false
                viewModel.refreshing.value = true
            }
            else -> {}
        }
    }

    override fun get(): Any? {
        val firebaseApp: K6.g_2 = (delegate as G2.c_2).e as K6.g_2
        // Reads field e of the G2.c_2 delegate as a K6.g_2 and returns whatever app.process.M_2.a
        // gives for it.
        return app.process.M_2.a(firebaseApp)
    }

    @Suppress("UNCHECKED_CAST")
    override fun t(response: U9.c_2) {
        when (kind) {
            10 -> {
                val raw = response.a
                val successful = raw.isSuccessful
                val viewModel = delegate as PermissionViewModel
                val state = viewModel._permissionState
                // A failed HTTP status sets the error first; isLoading is cleared in either case.
                if (!successful) {
                    R6.b_2.o(arrayOf<Any?>())
                    state.update { it.copy(error = viewModel.context.getString(2131820699)) }
                }
                state.update { it.copy(isLoading = false) }
            }
            17 -> {
                val raw = response.a
                val successful = raw.isSuccessful
                val viewModel = delegate as AppOpsViewModel
                if (successful) {
                    val body = response.b as ResponseModel?
                    if (body != null) {
                        val json = body.data
                        if (json != null) {
                            // The TypeToken subclass supplies the generic list type through
                            // token.b, so that B7.n_2().e can parse data into a typed list.
                            val token: TypeToken<*> = `AppOpsViewModel$loadData$1$1$onResponse$1$type$1`()
                            val parsed: Any? = B7.n_2().e(json, token.b)
                            val entities = parsed as List<AppOpModel>
                            viewModel.appOps.value = entities
                            viewModel.setError(false)
                            viewModel.setLoading(false)
                        }
                    }
                } else {
                    R6.b_2.o(arrayOf<Any?>(raw.message))
                    viewModel.setLoading(false)
                    viewModel.setError(true)
                }
            }
            22 -> {
                val raw = response.a
                val successful = raw.isSuccessful
                val viewModel = delegate as FileManagerViewModel
                if (successful) {
                    val body = response.b as ResponseModel?
                    if (body != null) {
                        val json = body.data
                        if (json != null) {
                            val token: TypeToken<*> = `FileManagerViewModel$loadData$2$onResponse$1$type$1`()
                            val parsed: Any? = B7.n_2().e(json, token.b)
                            val files = parsed as List<FileModel>
                            // The raw list is stored and also turned into display items by
                            // buildItems before the loading flags are cleared.
                            viewModel.files = files
                            val items = viewModel.buildItems(files)
                            viewModel.items.value = items
                            viewModel.loading.value = false
                            viewModel.refreshing.value = false
                        }
                    }
                } else {
                    R6.b_2.o(arrayOf<Any?>(raw.message))
                    viewModel.loading.value = false
                    viewModel.refreshing.value = true
                }
            }
            else -> {
                val body = response.b as ResponseModel?
                val text = body?.data
                if (response.a.isSuccessful) {
                    // Copies to the clipboard, labelled "remote_text", only when the HTTP status
                    // succeeded, body.code is 200 and data is non-empty.
                    if (body != null && body.code == 200 && !text.isNullOrEmpty()) {
                        val clipData = ClipData.newPlainText("remote_text", text)
                        val clipboard = delegate as ClipboardManager
                        clipboard.setPrimaryClip(clipData)
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun q(jsonWriter: JsonWriter) {
        // Writes a params object. For a body under 10000 raw bytes, it holds the Base64 text.
        // Otherwise it holds the value y5.d_2.d returns for that text and "MD5", and only when
        // that value is non-null. For example, 9999 bytes are sent inline and 10000 are not.
        jsonWriter.name("params").beginObject()
        val body = (delegate as ByteArray)
        val MAX_BODY_LENGTH = 10000
        val len = body.size
        val payload = Base64.encodeToString(body, Base64.DEFAULT)
        if (len < MAX_BODY_LENGTH) {
            jsonWriter.name("body").value(payload)
        } else {
            val digest = y5.d_2.d(payload, "MD5")
            if (digest != null) {
                jsonWriter.name("bodydigest").value(digest)
            }
        }
        // bodylength is the raw byte count, not the length of the Base64 text.
        jsonWriter.name("bodylength").value(len.toLong())
        jsonWriter.endObject()
    }
}
