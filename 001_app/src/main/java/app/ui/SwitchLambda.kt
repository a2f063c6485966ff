/*
 * Packs many small callbacks into one Function1: invoke switches on kind, then casts both the
 * argument and the captured target to the types that branch expects. The branches cover matching a
 * whitespace-separated line against the tracked pid, clearing app state before logging an error,
 * and building indexed "name: value" labels. Others handle drag scrolling with fractional
 * carry-over, clamped offsets, page snapping, drawing a drawable at the scope size, and toString
 * helpers that guard against self-reference. A kind paired with the wrong argument or target type
 * fails with ClassCastException at its first cast.
 */
package app.ui

import android.graphics.drawable.Drawable
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.logging.LogLevel
import logging.Logger
import app.state.AppStateStore
import app.dispatch2.t1_2
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Single function object whose behaviour is selected by [kind]; [target] is the captured value.
 */
class SwitchLambda : Function1<Any?, Any?> {
    /**
     * Picks the branch in invoke; any value outside 0 to 28, negative ones included, runs the else
     * branch.
     */
    val kind: Int
    /**
     * Each branch casts this to its own expected type, so it must match kind or invoke throws.
     */
    val target: Any?

    constructor(kind: Int, target: Any?, extra: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Takes the same two values as the three-argument constructor, in the opposite order.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                // Returns the second column of the line when its third column equals the tracked pid
                val input = (arg as String).trim()
                // For the line "  u 42 7 " with tracked pid 7 the parts are u, 42 and 7, so 42 is
                // returned; a line with fewer than three columns, a non-numeric column or a third
                // column of 8 gives null.
                val parts = Regex("\\s+").split(input, 0)
                var found: Int? = null
                if (parts.size >= 3) {
                    val parentPid = parts[2].toIntOrNull()
                    val pid = (target as ProcessHandle).pid
                    if (parentPid != null && parentPid == pid) {
                        found = parts[1].toIntOrNull()
                    }
                }
                found
            }
            1 -> {
                // The argument is only cast and then unused, so a wrong type still throws; b is
                // called on the first f entries of the captured vector's b array, in index order.
                arg as S0.d0_2
                val vector = target as l0.e_2
                val content = vector.b
                val size = vector.f
                for (index in 0 until size) {
                    (content[index] as S0.S_2).b()
                }
                Unit
            }
            2 -> {
                val message = arg as String
                // The store is marked inactive and its current value cleared before the message is
                // written; the Logger comes from the captured Lazy, which creates it on first use.
                AppStateStore.update(isActive = false)
                AppStateStore.current = null
                ((target as Lazy<*>).value as Logger).log(LogLevel.ERROR, message)
                Unit
            }
            3 -> {
                val index = arg as Int
                val descriptor = target as B9.g_2
                // Reads two parallel arrays at the same position, so index must be valid in both.
                descriptor.e[index] + ": " + descriptor.f[index].a()
            }
            4 -> {
                val entry = arg as C3.j
                var result: Any? = null
                val destination = entry.e
                // The result is null when the entry has no destination or c finds none, and it is
                // the entry itself when c returns that very destination. Otherwise a new result is
                // built from the navigated destination.
                if (destination != null) {
                    val state = entry.D
                    state.a()
                    val navigator = target as C3.H_2
                    val navigated = navigator.c(destination)
                    if (navigated != null) {
                        result = if (navigated == destination) {
                            entry
                        } else {
                            navigator.b().b(navigated, navigated.b(state.a()))
                        }
                    }
                }
                result
            }
            5 -> {
                val index = arg as Int
                val provider = target as D.p_2
                provider.P(index, provider.i)
            }
            6 -> {
                // The delta is negated on entry and the result is negated on return, so the caller
                // sees consumption in its own sign.
                var delta = -(arg as Float)
                val state = target as D.C_2
                var consumed = 0.0f
                // A negative delta goes ahead only when d() is true, and a positive one only when
                // b() is true; zero always goes ahead. A blocked delta consumes nothing and
                // returns -0.0.
                if ((!(delta < 0.0f) || state.d()) && (!(delta > 0.0f) || state.b())) {
                    if (!(abs(state.h) <= 0.5f)) {
                        A.a_2.c("entered drag with non-zero pending scroll")
                    }
                    state.d = true
                    // Fractions build up in h across calls, and a whole step is taken only once
                    // more than half a unit is pending. For example, h 0.3 plus delta 0.4 gives
                    // 0.7, which rounds to 1.
                    state.h += delta
                    if (abs(state.h) > 0.5f) {
                        val pending = state.h
                        val rounded = Math.round(pending)
                        // The scroll applies only if the secondary state, when present, accepts it too
                        var applied: D.s_2? = (state.f.value as D.s_2).e(rounded, !state.b)
                        if (applied != null) {
                            val secondary = state.c
                            if (secondary != null) {
                                val secondaryApplied = secondary.e(rounded, true)
                                if (secondaryApplied != null) {
                                    state.c = secondaryApplied
                                } else {
                                    applied = null
                                }
                            }
                        }
                        if (applied != null) {
                            // On success the new state is stored, v_3 is written to signal the
                            // change, and i receives how much of pending the calls above took out
                            // of h.
                            state.g(applied, state.b, true)
                            state.v_3.value = Unit
                            state.i(pending - state.h, applied)
                        } else {
                            state.k?.k()
                            state.i(pending - state.h, state.h())
                        }
                    }
                    // Any leftover above half a unit is taken off delta and dropped from h.
                    // Starting from h 0 with delta 1.3, if the calls above leave h at 1.3, delta
                    // becomes 0 and nothing is reported consumed.
                    if (!(abs(state.h) <= 0.5f)) {
                        delta -= state.h
                        state.h = 0.0f
                    }
                    consumed = delta
                }
                -consumed
            }
            7 -> {
                arg as B9.a_2
                target as D9.L_2
                Unit
            }
            8 -> {
                val index = arg as Int
                val descriptor = target as D9.O_2
                descriptor.e[index] + ": " + descriptor.h(index).a()
            }
            9 -> {
                val index = arg as Int
                (target as E.u_2).c(index)
            }
            10 -> {
                // Works like kind 6 on another state type, except that d is not set. Rounding uses
                // roundToInt, which throws on a NaN pending value where Math.round would give 0.
                var delta = -(arg as Float)
                val state = target as E.x_2
                var consumed = 0.0f
                if ((!(delta < 0.0f) || state.d()) && (!(delta > 0.0f) || state.b())) {
                    if (!(abs(state.g) <= 0.5f)) {
                        A.a_2.c("entered drag with non-zero pending scroll")
                    }
                    state.g += delta
                    if (abs(state.g) > 0.5f) {
                        val pending = state.g
                        val rounded = pending.roundToInt()
                        // The scroll applies only if the secondary state, when present, accepts it too
                        var applied: E.o_2? = (state.e.value as E.o_2).e(rounded, !state.b)
                        if (applied != null) {
                            val secondary = state.c
                            if (secondary != null) {
                                val secondaryApplied = secondary.e(rounded, true)
                                if (secondaryApplied != null) {
                                    state.c = secondaryApplied
                                } else {
                                    applied = null
                                }
                            }
                        }
                        if (applied != null) {
                            state.f(applied, state.b, true)
                            state.r.value = Unit
                            state.h(pending - state.g, applied)
                        } else {
                            state.j?.k()
                            state.h(pending - state.g, state.g())
                        }
                    }
                    if (!(abs(state.g) <= 0.5f)) {
                        delta -= state.g
                        state.g = 0.0f
                    }
                    consumed = delta
                }
                -consumed
            }
            11 -> {
                arg as i0.I_2
                // Kinds 11, 12 and 23 use their argument only for the type check, and each passes
                // its target with a different constant.
                D8.p_2(target as F.t_2, 1)
            }
            12 -> {
                arg as i0.I_2
                D8.p_2(target as F.E_2, 3)
            }
            13 -> {
                val registry = target as s0.f?
                if (registry != null) registry.b(arg) else true
            }
            14 -> {
                val value = arg as adb.I0_2
                (target as u1.a_2).invoke(value)
                Unit
            }
            15 -> {
                val amount = arg as Float
                val scroll = target as G.L_2
                val pageCount = scroll.b.o()
                val pagerState = scroll.b
                // When o() is not zero, the amount is turned into whole pages. For example, 250
                // over a size of 100 gives 2.5, which rounds to 3, so page j(k() + 3) is
                // requested; when o() is zero the page stays at k().
                val pages = (if (pageCount != 0) amount / pagerState.o() else 0.0f).roundToInt()
                val page = pagerState.j(pagerState.k() + pages)
                pagerState.s.k(page)
                Unit
            }
            16 -> {
                (arg as c1.l_2).f(V.Y.c, V.X(K.P_2.Cursor, (target as V.p_2).a(), V.W_2.Middle, true))
                Unit
            }
            17 -> {
                var amount = arg as Float
                val state = target as K.F0_2
                val offset = state.a
                val total = offset.j() + amount
                val limit = state.b
                // Keeps the offset between zero and the limit
                if (total > limit.j()) {
                    amount = limit.j() - offset.j()
                } else if (total < 0.0f) {
                    amount = -offset.j()
                }
                offset.k(offset.j() + amount)
                amount
            }
            18 -> {
                arg as K.Z
                A0.j.a(target as A0.j)
                Unit
            }
            19 -> {
                val scope = arg as E0.d_2
                val canvas = scope.e0().m()
                // The size is packed into one Long: the high 32 bits hold the width float and the
                // low 32 bits hold the height float, and each is truncated to Int.
                val width = Float.fromBits((scope.e() shr 32).toInt()).toInt()
                val height = Float.fromBits((scope.e() and 0xffffffffL).toInt()).toInt()
                val drawable = target as Drawable
                // Bounds are set before draw so the drawable fills the full scope size on each
                // call.
                drawable.setBounds(0, 0, width, height)
                drawable.draw(C0.c_2.a(canvas))
                Unit
            }
            20 -> {
                val item = arg as M.a_2
                val node = target as Q.b_2
                node.M.invoke(item, U0.f.i(node, AndroidCompositionLocals_androidKt.b))
                Unit
            }
            21 -> {
                (arg as (M.a_2) -> Any?).invoke(target as M.a_2)
                Unit
            }
            22 -> {
                val node = arg as U0.F0_2
                // Only Q.a_2 nodes are accepted; for those, the node's K is forwarded to the
                // captured SwitchLambda, and true is returned so the caller can continue.
                if (node !is Q.a_2) {
                    throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                }
                val data = node.K
                (target as SwitchLambda).invoke(data)
                true
            }
            23 -> {
                arg as i0.I_2
                D8.p_2(target as R.d_2, 7)
            }
            24 -> {
                arg as Unit
                (target as R9.c_2).b
            }
            25 -> {
                val node = arg as k1.g_2
                (target as T.w_2).a(node)
                Unit
            }
            // Comparing by identity stops a collection that contains itself from calling its own
            // toString again without end.
            26 -> if (arg === target as AbstractCollection<*>) "(this Collection)" else arg.toString()
            27 -> {
                val entry = arg as Map.Entry<*, *>
                val map = target as AbstractMap<*, *>
                val builder = StringBuilder()
                val key = entry.key
                // Both key and value are checked against the map by identity. A map holding itself
                // under key k prints "k=(this Map)".
                val keyed = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                keyed.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            28 -> {
                val layer = arg as C0.I_2
                // Subtracts the float stored in the low 32 bits of layer.K from the captured e.j()
                // and passes the difference to r.
                layer.r((target as c0.l_2).e.j() - Float.fromBits((layer.K and 0xffffffffL).toInt()))
                Unit
            }
            else -> {
                // This branch scales b() by t1_2.h, then sets m to the captured value and calls
                // d(true), in that order.
                val layer = arg as C0.I_2
                layer.k(layer.b() * t1_2.h)
                layer.m(target as J.c_2)
                layer.d(true)
                Unit
            }
        }
    }
}
