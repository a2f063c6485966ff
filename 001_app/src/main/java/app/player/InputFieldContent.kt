/*
 * Provides a two-argument lambda object whose kind field, fixed by the constructor that ran, picks
 * one of two bodies. Kind 0 forwards the stored device, the three flags and the change callback to
 * DeviceComposables.deviceSettings. Kind 1 builds a column holding a row with a weighted text
 * field bound to a string state, followed by either a progress indicator or a confirm button.
 * Below the row it can add a status line read from the app-wide pairing status. The fields p1 and
 * p3 carry different types per kind, so invoke casts them back only in the branch matching the
 * constructor that stored them.
 */
package app.player

import B.v0_2
import B8.ActionHandler
import androidx.compose.foundation.layout.LayoutWeightElement
import dev.talbera.atvtools.App
import app.dispatch2.H5_2
import app.dispatch2.a3_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import app.dispatch2.l3_2
import app.dispatch2.p0_2
import app.dispatch2.q0_2
import i0.Z0_2
import i0.b0_2
import app.ui7.RemoteLambdas
import app.ui7.StateUpdater2

/**
 * Composable lambda for the code entry row; [kind] selects which body runs.
 */
class InputFieldContent : m9.e_2 {
    /**
     * Set only by the constructors: 0 for the device-settings body, 1 for the code-entry body. Any
     * value other than 0 falls into the code-entry branch of invoke.
     */
    @JvmField val kind: Int
    /**
     * Holds the RemoteDevice for kind 0 and the confirm callback for kind 1. Its meaning depends
     * entirely on kind.
     */
    @JvmField val p1: Any?
    @JvmField val show: Boolean
    /**
     * In kind 1 this gates both the text field and the confirm button. The button also needs a
     * six-character code.
     */
    @JvmField val enabled: Boolean
    /**
     * In kind 1, true replaces the confirm button with a 24-unit progress indicator, so no confirm
     * can be clicked while loading.
     */
    @JvmField val loading: Boolean
    /**
     * Holds the change callback for kind 0 and the b0_2 state carrying the entered code for kind
     * 1.
     */
    @JvmField val p3: Any?

    constructor(device: RemoteDevice?, show: Boolean, enabled: Boolean, loading: Boolean, onChange: m9.c_2?, flags: Int) {
        kind = 0
        p1 = device
        this.show = show
        this.enabled = enabled
        this.loading = loading
        p3 = onChange
    }

    constructor(show: Boolean, enabled: Boolean, loading: Boolean, onConfirm: m9.a_2?, code: b0_2?) {
        kind = 1
        this.show = show
        this.enabled = enabled
        this.loading = loading
        p1 = onConfirm
        p3 = code
    }

    override fun invoke(o1: Any?, o2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o1 as i0.s_2
                // The changed value comes from a fixed constant passed through i0.b_2.w, so the
                // second invoke argument is ignored in this branch.
                val changed = i0.b_2.w(24577)
                DeviceComposables.deviceSettings(p1 as RemoteDevice?, show, enabled, loading, p3 as m9.c_2?, composer,
                        changed)
            }
            else -> {
                val composer = o1 as i0.s_2
                val changed = o2 as Int
                // Only the two lowest bits of changed are tested. For changed = 2 the second
                // argument is false; for 0, 1 or 3 it is true. When R returns false, nothing is
                // emitted and only U() runs.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val modifier = v0.o_2.b
                    val spacing = 8f
                    val padded = androidx.compose.foundation.layout.a_2.o(modifier, spacing)
                    val columnPolicy = B.A_2.a(B.l_2.c, v0.c_2.I, composer, 0)
                    val hash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, padded)
                    val constructor = U0.j.b
                    // emit the column layout node
                    composer.e0()
                    // When S is set a node is created through k with the shared constructor;
                    // otherwise o0() is called. Both the column and the row follow this same
                    // sequence.
                    if (composer.S) composer.k(constructor) else composer.o0()
                    val setMeasurePolicy = U0.j.f
                    i0.b_2.t(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = U0.j.e
                    i0.b_2.t(composer, localMap, setLocalMap)
                    val setHash = U0.j.g
                    // The hash setter runs only when S is set or the value from O() differs from
                    // the current hash, so an unchanged hash is not written again.
                    if (composer.S || composer.O() != hash) {
                        i0.j.w(hash, composer, hash, setHash)
                    }
                    val setModifier = U0.j.d
                    i0.b_2.t(composer, materialized, setModifier)
                    val rowAlignment = v0.c_2.G
                    val rowPolicy = v0_2.a(B.l_2.a, rowAlignment, composer, 48)
                    val rowHash = composer.T.hashCode()
                    val rowLocalMap = composer.l()
                    val rowModifier = v0.a_2.c(composer, modifier)
                    // emit the row layout node
                    composer.e0()
                    if (composer.S) composer.k(constructor) else composer.o0()
                    i0.b_2.t(composer, rowPolicy, setMeasurePolicy)
                    i0.b_2.t(composer, rowLocalMap, setLocalMap)
                    if (composer.S || composer.O() != rowHash) {
                        i0.j.w(rowHash, composer, rowHash, setHash)
                    }
                    i0.b_2.t(composer, rowModifier, setModifier)
                    val codeState = p3 as b0_2
                    // The code read here may be null and is handed to the text field as is. The
                    // confirm check further down casts the same value to a non-null String.
                    val code = codeState.value as String?
                    if (!(1.0f > 0.0)) {
                        C.a_2.a("invalid weight; must be greater than zero")
                    }
                    // A weight of 1 with the fill flag set lets the text field take the row width
                    // left after the spacer and the trailing control.
                    val weight = LayoutWeightElement(1.0f, true)
                    val typography = e6.a
                    val textStyle = app.remote.codec.M_2.a((composer.j(typography) as d6_2).j, 0L, 0L, null, null, null, 0L, 0L,
                            null, 16744447)
                    val keyboardOptions = K.b0_2(2, 0, 122)
                    // The value from O() is compared with the sentinel in empty. Only on a match
                    // is a StateUpdater2 over codeState built and stored through l0; otherwise the
                    // object O() returned is used.
                    var onValueChange = composer.O()
                    val empty = i0.n_2.a
                    if (onValueChange == empty) {
                        onValueChange = StateUpdater2(0, codeState)
                        composer.l0(onValueChange)
                    }
                    val label = RemoteLambdas.codeLabel
                    val enabled = this.enabled
                    a3_2.a(code, onValueChange as m9.c_2, weight, enabled, false, textStyle, label, null, null, null,
                            null, null, keyboardOptions, null, true, 0, 0, null, null, composer, 1572912, 12582912,
                            8224656)
                    B.e_2.d(composer, androidx.compose.foundation.layout.c_2.t(modifier, spacing))
                    if (loading) {
                        // Each alternative opens with a0 under its own fixed key and closes with
                        // p(false). This keeps the indicator path and the button path in separate
                        // groups.
                        composer.a0(-1921181143)
                        l3_2.a(androidx.compose.foundation.layout.c_2.p(modifier, 24f), 0L, 2, 0L, 0, 0.0f, composer,
                                390, 58)
                        composer.p(false)
                    } else {
                        composer.a0(-1921006985)
                        // the code must be complete before it can be confirmed
                        val canConfirm = enabled && (codeState.value as String).length == 6
                        val shape = J.f.b(spacing)
                        val contentPadding = androidx.compose.foundation.layout.a_2.a(16f, 0.0f, 2)
                        val onConfirm = p1 as m9.a_2?
                        val confirmChanged = composer.f(onConfirm)
                        var onClick = composer.O()
                        // The click handler is rebuilt when f reports that onConfirm differs from
                        // what it last saw, or when the slot is still empty. A new confirm
                        // callback therefore always reaches a fresh ActionHandler together with
                        // codeState.
                        if (confirmChanged || onClick == empty) {
                            onClick = ActionHandler(onConfirm, codeState, 7)
                            composer.l0(onClick)
                        }
                        e0.v_2.b(onClick as m9.a_2, null, canConfirm, shape, null, null, null, contentPadding, null,
                                RemoteLambdas.confirmButtonContent, composer, 817889280, 370)
                        composer.p(false)
                    }
                    // Closes the row; the final p(true) in this branch closes the enclosing
                    // column.
                    composer.p(true)
                    if (show) {
                        composer.a0(-1510854970)
                        // A null at any step of this chain leaves statusFlow null, and the code
                        // below then substitutes a fallback state.
                        val statusFlow = App.instance.remoteInput?.pairing?.status
                        var status: Z0_2?
                        if (statusFlow == null) {
                            composer.a0(-1510786182)
                            composer.p(false)
                            status = null
                        } else {
                            composer.a0(1198190951)
                            status = i0.b_2.f(statusFlow, composer, 0)
                            composer.p(false)
                        }
                        // Without a status, a b0_2 holding null is created through i0.b_2.p and
                        // stored once. Its null value makes the message fall through to the fixed
                        // string resource.
                        if (status == null) {
                            composer.a0(-1510742006)
                            var fallback = composer.O()
                            if (fallback == empty) {
                                fallback = i0.b_2.p(null)
                                composer.l0(fallback)
                            }
                            status = fallback as b0_2
                        } else {
                            composer.a0(1198189524)
                        }
                        composer.p(false)
                        var message = status.value as String?
                        if (message == null) {
                            // When no status text is available, the message comes from a fixed
                            // string resource read through i0.j.l inside its own keyed group.
                            message = i0.j.l(composer, 1198195776, 2131820764, composer, false)
                        } else {
                            composer.a0(1198195311)
                            composer.p(false)
                        }
                        val textModifier = androidx.compose.foundation.layout.a_2.s(
                                androidx.compose.foundation.layout.c_2.f(modifier, 1.0f), 0.0f, 4f, 0.0f, 0.0f, 13)
                        val style = (composer.j(typography) as d6_2).l
                        // The status text uses the theme color w and the typography entry l, with
                        // the full-width modifier built just above.
                        H5_2.d(message, textModifier, (composer.j(q0_2.a) as p0_2).w, 0L, null, null, 0L, null,
                                q1.k_2(3), 0L, 0, false, 0, 0, style, composer, 48, 0, 130040)
                        composer.p(false)
                    } else {
                        composer.a0(-1510235125)
                        composer.p(false)
                    }
                    composer.p(true)
                } else {
                    // Reached when R returned false. Neither layout node is emitted and the
                    // previous output is left as it was.
                    composer.U()
                }
            }
        }
        return Unit
    }
}
