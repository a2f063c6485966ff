/*
 * One callback class serving three roles chosen by kind: picking enter, exit, z-index and size
 * transforms for a navigation change, placing a layer whose visibility follows a pair of animated
 * values, and handing D.k_2.q an item count and item builder. The transition role keeps a
 * per-entry z-index map in first, so each forward move lifts the incoming entry one step above the
 * outgoing one and each pop drops it one below. The placement role writes its two animatables back
 * into shared state and a visible flag into trackedState, so later calls continue existing
 * animations rather than starting over. Fields are untyped slots that each kind casts, so slots
 * built for one kind cannot serve another.
 */
package app.ui.nav

import D3.i_2
import S0.d0_2
import S0.e0_2
import app.dispatch2.f1_2
import app.dispatch2.m1_2
import app.dispatch2.n1_2
import app.dispatch2.t1_2
import i0.Z0_2
import i0.b0_2
import i0.g0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import q.G_2
import s.O_2
import s.P_2
import s.W_2
import s.p_2
import t.H0_2
import app.ui7.a4_2

class TabTransitionProvider : m9.c_2<Any?, Any?> {

    /**
     * Selects the branch of invoke; the second constructor always sets it to 0.
     */
    @JvmField val kind: Int

    @JvmField val first: Any?

    @JvmField val state: b0_2

    @JvmField val second: Any?

    @JvmField val third: Any?

    @JvmField val fourth: Any?

    @JvmField val fifth: Any?

    @JvmField val trackedState: Z0_2

    constructor(
        first: Any?,
        state: b0_2,
        second: Any?,
        third: Any?,
        fourth: b0_2,
        fifth: Any?,
        trackedState: b0_2,
        kind: Int
    ) {
        // Slots are stored as given; fourth and trackedState arrive as b0_2 but are kept as Any?
        // and Z0_2, so kinds 1 and 2 cast them back.
        this.kind = kind
        this.first = first
        this.state = state
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.trackedState = trackedState
    }

    constructor(
        offsets: G_2,
        navigator: i_2,
        enterTransition: m9.c_2<Any?, Any?>,
        exitTransition: m9.c_2<Any?, Any?>,
        sizeTransform: m9.c_2<Any?, Any?>,
        visibleEntries: Z0_2,
        popFlag: b0_2
    ) {
        // Wires the slots for kind 0: offsets into first, navigator into second, the three
        // transition lambdas into third to fifth, visibleEntries into trackedState and popFlag
        // into state.
        this.kind = 0
        this.first = offsets
        this.second = navigator
        this.third = enterTransition
        this.fourth = exitTransition
        this.fifth = sizeTransform
        this.trackedState = visibleEntries
        this.state = popFlag
    }

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val transitionScope = arg as p_2
                val result: s.A_2
                // Only an initial entry listed in trackedState gets the computed transitions; any
                // other gets the fixed pair built from O_2.b and P_2.b.
                if ((trackedState.value as List<*>).contains(transitionScope.a())) {
                    val initialId = (transitionScope.a() as C3.j).A
                    val offsets = first as G_2
                    val index = offsets.b(initialId)
                    var zIndex: Float
                    // An unknown id is recorded at 0, so later transitions from that entry have a
                    // base value.
                    if (index >= 0) {
                        zIndex = offsets.c[index]
                    } else {
                        offsets.d(initialId, 0.0f)
                        zIndex = 0.0f
                    }
                    // a forward move stacks the new entry above, a pop below
                    if ((transitionScope.c() as C3.j).A != (transitionScope.a() as C3.j).A) {
                        // With navigator.c and popFlag both false the move counts as forward: an
                        // initial entry at 2 puts the target at 3, and otherwise at 1.
                        if (!((second as i_2).c.value as Boolean) && !(state.value as Boolean)) {
                            zIndex += 1.0f
                        } else {
                            zIndex -= 1.0f
                        }
                    }
                    // The target's z-index is saved even when it is the same entry as the initial
                    // one, so the map holds the value last used for it.
                    offsets.d((transitionScope.c() as C3.j).A, zIndex)
                    val enter = (third as m9.c_2<Any?, Any?>).invoke(transitionScope) as O_2
                    val exit = (fourth as m9.c_2<Any?, Any?>).invoke(transitionScope) as P_2
                    val size = (fifth as m9.c_2<Any?, Any?>).invoke(transitionScope) as W_2
                    // All three lambdas get the same scope, and zIndex travels with their results.
                    result = s.A_2(enter, exit, zIndex, size)
                } else {
                    result = androidx.compose.animation.a_2.c(O_2.b, P_2.b)
                }
                return result
            }
            1 -> {
                val placementScope = arg as d0_2
                // Target is 1.0 when placementScope.c returns zero or less, and 0.0 otherwise.
                val target = if (placementScope.c(t1_2.a, Float.POSITIVE_INFINITY) <= 0.0f) 1.0f else 0.0f
                val state = this.state
                var animatable = state.value as t.c_2?
                val converter: H0_2 = t.d_2.j
                val scope = second as CoroutineScope
                // An existing animatable is animated toward target only when its current value
                // differs, through a coroutine on the scope in second; a missing one is created
                // already at target, so its first value is reached without animating.
                if (animatable != null) {
                    if ((animatable.e.value as Number).toFloat() != target) {
                        val spec = third as t.z_2
                        scope.launch(block = m1_2(animatable, target, spec, null) as suspend CoroutineScope.() -> Unit)
                    }
                } else {
                    animatable = t.c_2(target, converter, null, 12)
                }
                // Written back on every call so the next placement finds the same animatable.
                state.value = animatable
                val otherState = fourth as b0_2
                var otherAnimatable = otherState.value as t.c_2?
                if (otherAnimatable != null) {
                    if ((otherAnimatable.e.value as Number).toFloat() != target) {
                        val spec = fifth as t.z_2
                        scope.launch(block = n1_2(otherAnimatable, target, spec, null) as suspend CoroutineScope.() -> Unit)
                    }
                } else {
                    otherAnimatable = t.c_2(target, converter, null, 12)
                }
                otherState.value = otherAnimatable
                // Visibility reads otherAnimatable.d(), so a layer moving toward 0 stays placed
                // until that value is exactly 0.0.
                val visible = !((otherAnimatable.d() as Number).toFloat() == 0.0f)
                val visibleState = trackedState as b0_2
                visibleState.value = visible
                if (visibleState.value as Boolean) {
                    val layer = f1_2(otherAnimatable, 0)
                    // first is placed at 0, 0 with a layer built from otherAnimatable; while not
                    // visible, nothing is placed.
                    d0_2.s(placementScope, first as e0_2, 0, 0, layer, 4)
                }
                return Y8.z_2.a
            }
            else -> {
                // This kind needs first to be a List, state, second, fourth and fifth to be b0_2,
                // and third and trackedState to be g0_2; the item count is the list size at call
                // time.
                val listScope = arg as D.k_2
                val items = first as List<Any?>
                val size = items.size
                val fifthState = fifth as b0_2
                val tracked = trackedState as g0_2
                val state = this.state
                val secondState = second as b0_2
                val thirdState = third as g0_2
                val fourthState = fourth as b0_2
                val itemContent = a4_2(items, state, secondState, thirdState, fourthState, fifthState, tracked)
                D.k_2.q(listScope, size, null, r0.c_2(itemContent, true, -135826561), 6)
                return Y8.z_2.a
            }
        }
    }
}
