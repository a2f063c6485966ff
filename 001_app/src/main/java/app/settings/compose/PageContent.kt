/*
 * One two-argument function object whose kind picks one of four rendering paths, all fed from
 * content, state and callback. Kind 0 makes two e0.v_2.B calls, one with a StateResetAction on
 * state and one with a CallbackAction that captures callback, content and state. Kind 1 passes a
 * ListItemsContent over the list to M0.c_2.a. Kind 2 emits a box and calls content with state's
 * value and an update function. Any other kind emits a box around callback. Each kind reads its
 * lambdas back from composer.O() and stores new ones through composer.l0 when an input check
 * reports a change or the read value is i0.n_2.a.
 */
package app.settings.compose

import app.common.ListItemsContent
import app.common.StateUpdate
import app.ui2.StateResetAction
import i0.b0_2
import i0.s_2

class PageContent : (s_2, Int) -> Unit {
    /**
     * Kinds 0, 1 and 2 have their own branches in invoke, and every other value falls to the else
     * branch.
     */
    @JvmField val kind: Int
    /**
     * Holds a different type for each kind: a b0_2 for kind 0, a List for kind 1, a five-argument
     * function for kind 2 and a v0.r_2 otherwise. invoke casts it without checking the type.
     */
    @JvmField val content: Any?
    @JvmField val state: b0_2
    /**
     * Cast per kind: Function1 for kind 0, r0.c_2 for kind 1 and the else branch, and a
     * no-argument function for kind 2.
     */
    @JvmField val callback: Function<*>

    /**
     * Fixes kind to 0. The parameters run state, callback, content, which is not the order of the
     * fields.
     */
    constructor(state: b0_2, callback: Function1<*, *>, content: b0_2) {
        kind = 0
        this.content = content
        this.state = state
        this.callback = callback
    }

    /**
     * The only constructor that lets the caller choose kind, so it is the only way to reach kind 2
     * or the else branch.
     */
    constructor(content: Any?, state: b0_2, callback: Function<*>, kind: Int) {
        this.kind = kind
        this.content = content
        this.state = state
        this.callback = callback
    }

    /**
     * Fixes kind to 1, with the list and r0.c_2 later handed to ListItemsContent.
     */
    constructor(content: List<*>, callback: r0.c_2, state: b0_2) {
        this.kind = 1
        this.content = content
        this.callback = callback
        this.state = state
    }

    override fun invoke(composer: s_2, changed: Int) {
        when (kind) {
            0 -> {
                // Skips only when the low two bits of changed equal 2 and composer.D() is true.
                // For example, changed 2 can skip, while changed 0 or 3 always renders.
                if ((changed and 3) == 2 && composer.D()) {
                    composer.U()
                } else {
                    composer.a0(-1879431200)
                    val stateChanged = composer.f(state)
                    var onReturn = composer.O()
                    val empty = i0.n_2.a
                    // StateResetAction captures only state, so composer.f(state) is the only input
                    // check here.
                    if (stateChanged || onReturn === empty) {
                        onReturn = StateResetAction(7, state)
                        composer.l0(onReturn)
                    }
                    val resetAction = onReturn as () -> Any?
                    composer.p(false)
                    e0.v_2.B(resetAction, null, false, null, null, null, PageContentLambdas.resetButtonContent, composer, 805306368, 510)
                    composer.a0(-1879425505)
                    val onApply = callback as Function1<*, *>
                    val callbackChanged = composer.f(onApply)
                    val target = content as b0_2
                    // All three values are captured by CallbackAction, so a change in any of them
                    // rebuilds it.
                    val invalid = callbackChanged or composer.f(target) or composer.f(state)
                    var applyValue = composer.O()
                    if (invalid || applyValue === empty) {
                        applyValue = CallbackAction(onApply, target, state, 0)
                        composer.l0(applyValue)
                    }
                    val applyAction = applyValue as () -> Any?
                    composer.p(false)
                    e0.v_2.B(applyAction, null, false, null, null, null, PageContentLambdas.applyButtonContent, composer, 805306368, 510)
                }
            }
            1 -> {
                if ((changed and 3) == 2 && composer.D()) {
                    composer.U()
                } else {
                    // listState is created before the cached block because both scrollIndicator
                    // and M0.c_2.a receive the same instance.
                    val listState = D.E_2.a(composer)
                    val modifier = scrollIndicator(androidx.compose.foundation.layout.c_2.f(v0.o_2.b, 1.0f), listState)
                    composer.a0(-1879410108)
                    val items = content as List<*>
                    val itemsChanged = composer.h(items)
                    val itemContent = callback as r0.c_2
                    val contentChanged = itemsChanged or composer.f(itemContent)
                    // The list is checked with composer.h, while the r0.c_2 and state go through
                    // composer.f. Any one reporting a change rebuilds ListItemsContent.
                    val invalid = contentChanged or composer.f(state)
                    var listValue = composer.O()
                    if (invalid || listValue === i0.n_2.a) {
                        listValue = ListItemsContent(items, itemContent, state, 6)
                        composer.l0(listValue)
                    }
                    val listContent = listValue as Function1<*, *>
                    composer.p(false)
                    M0.c_2.a(modifier, listState, null, null, null, null, false, listContent, composer, 0)
                }
            }
            2 -> {
                if ((changed and 3) == 2 && composer.D()) {
                    composer.U()
                } else {
                    composer.a0(-2082177855)
                    var focusValue = composer.O()
                    val empty = i0.n_2.a
                    // There is no input check, so a new focusRequester is made only when the read
                    // value is i0.n_2.a.
                    if (focusValue === empty) {
                        focusValue = A0.s_2()
                        composer.l0(focusValue)
                    }
                    val focusRequester = focusValue as A0.s_2
                    composer.p(false)
                    val modifier = androidx.compose.ui.focus.a_2.a(
                        androidx.compose.foundation.layout.a_2.q(androidx.compose.foundation.layout.c_2.f(v0.o_2.b, 1.0f), 24f, 0.0f, 2),
                        focusRequester
                    )
                    // Emits a box layout node holding the field
                    val measurePolicy = B.r_2.d(v0.c_2.b, false)
                    // Before the node is emitted, the code gathers the hash of composer.T,
                    // composer.l() and the materialized modifier. After e0, composer.S chooses
                    // between k(constructor) and o0(). Each value is then written through i0.b_2.t
                    // under its U0.j key, and the same sequence appears in the else branch.
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, modifier)
                    val constructor = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, measurePolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setHash = U0.j.g
                    // The hash is written only when composer.S is true or the value read back
                    // differs from hashCode.
                    if (composer.S || composer.O() != hashCode) {
                        i0.j.w(hashCode, composer, hashCode, setHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    // The value is read here, after the node is set up, and handed to content as
                    // its first argument.
                    val value = state.value as k1.v_2
                    composer.a0(1804110806)
                    val stateChanged = composer.f(state)
                    var changeValue = composer.O()
                    if (stateChanged || changeValue === empty) {
                        changeValue = StateUpdate(16, state)
                        composer.l0(changeValue)
                    }
                    val onValueChange = changeValue as Function1<*, *>
                    composer.p(false)
                    (content as (Any?, Any?, Any?, Any?, Any?) -> Any?)(value, onValueChange, callback as () -> Any?, composer, 0)
                    // In this method each a0 call is matched by p(false) and each e0 by p(true),
                    // so the pairs must stay nested in this order.
                    composer.p(true)
                    composer.a0(-2082166171)
                    var effectValue = composer.O()
                    if (effectValue === empty) {
                        // Built once, then passed together with the same focusRequester to
                        // i0.K_2.d after the box is closed.
                        effectValue = FocusRequestEffect(focusRequester, null)
                        composer.l0(effectValue)
                    }
                    val focusEffect = effectValue as Function2<*, *, *>
                    composer.p(false)
                    i0.K_2.d(composer, focusRequester, focusEffect)
                }
            }
            else -> {
                // This branch uses composer.R, given bit 0 of changed and whether the low two bits
                // differ from 2, instead of composer.D(). For example, changed 2 calls R(0,
                // false).
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    var layoutValue = composer.O()
                    if (layoutValue === i0.n_2.a) {
                        // Built only when the read value is i0.n_2.a, with no check on state.
                        layoutValue = StateUpdate(21, state)
                        composer.l0(layoutValue)
                    }
                    val onLayout = layoutValue as Function1<*, *>
                    val modifier = androidx.compose.ui.layout.a_2.d(content as v0.r_2, onLayout)
                    // Kind 2 passes false to B.r_2.d, and this branch passes true.
                    val measurePolicy = B.r_2.d(v0.c_2.b, true)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, modifier)
                    val constructor = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, measurePolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setHash = U0.j.g
                    if (composer.S || composer.O() != hashCode) {
                        i0.j.w(hashCode, composer, hashCode, setHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    (callback as r0.c_2).invoke(composer, 0)
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
        }
    }
}
