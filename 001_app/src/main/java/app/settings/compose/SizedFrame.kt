/*
 * A two-argument function object whose arguments mean different things depending on kind. Kinds 0
 * and 2 forward width, height and payload to drawPlaceholder or drawButtonFrame. Kind 1 emits a
 * width-by-height background box made clickable through an InvokeAction on the payload function,
 * and places inside it a surface drawn by app.dispatch2.V4_2.a with CallbackContent. Any other
 * kind treats the arguments as change and dragAmount and adds the drag, scaled by width and
 * height, to the packed offset held in the b0_2 payload.
 */
package app.settings.compose

import app.actions.NoOpAction
import app.common.InvokeAction
import app.frame.buttonFrameSize
import app.frame.drawButtonFrame
import app.placeholder.drawPlaceholder
import app.widgets.CallbackContent
import i0.b0_2
import i0.s_2

class SizedFrame(
    @JvmField val width: Float,
    @JvmField val height: Float,
    @JvmField val payload: Any?,
    @JvmField val kind: Int
) : (Any?, Any?) -> Unit {

    /**
     * The changed argument is discarded, so only width, height, payload and kind are kept.
     */
    constructor(width: Float, height: Float, payload: Any?, changed: Int, kind: Int) : this(width, height, payload, kind)

    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                val composer = first as s_2
                val against = i0.b_2.w(439)
                drawPlaceholder(width, height, payload as r0.c_2, composer, against)
            }
            1 -> {
                val composer = first as s_2
                val changed = second as Int
                // Renders unless composer.R says to skip. R gets bit 0 of changed and whether the
                // low two bits differ from 2, so changed 3 passes true.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val modifierCompanion = v0.o_2.b
                    val background = androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.c_2.m(modifierCompanion, width, height),
                        C0.s_2.c(0.75f, C0.s_2.b),
                        C0.H_2.a
                    )
                    val remembered = composer.O()
                    val empty = i0.n_2.a
                    // The value read from composer.O() is used directly unless it is i0.n_2.a, in
                    // which case s.Z.u(composer) supplies it.
                    val interactionSource = (if (remembered === empty) s.Z.u(composer) else remembered) as z.l_2
                    val onDismiss = payload as () -> Any?
                    val dismissChanged = composer.f(onDismiss)
                    var clickValue = composer.O()
                    // InvokeAction is rebuilt when onDismiss reports a change. The same onDismiss
                    // also goes into CallbackContent for the surface content.
                    if (dismissChanged || clickValue === empty) {
                        clickValue = InvokeAction(onDismiss, 19)
                        composer.l0(clickValue)
                    }
                    val clickable = androidx.compose.foundation.a_2.f(background, interactionSource, null, false, null, clickValue as () -> Any?, 28)
                    val measurePolicy = B.r_2.d(v0.c_2.z, false)
                    // Same node emission sequence as in PageContent: gather hash, locals and
                    // modifier, start with e0, then choose k or o0 by composer.S and write each
                    // value under its U0.j key.
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, clickable)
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
                    // The surface takes padding 24f from the edges and 320f from c_2.o, and c_2.w
                    // is given 3. The surface is sized separately from the background box.
                    val surfaceSize = androidx.compose.foundation.layout.c_2.w(
                        androidx.compose.foundation.layout.c_2.o(androidx.compose.foundation.layout.a_2.o(modifierCompanion, 24f), 320f),
                        3
                    )
                    var consumeValue = composer.O()
                    // NoOpAction has no inputs, so it is built only when the read value is
                    // i0.n_2.a.
                    if (consumeValue === empty) {
                        consumeValue = NoOpAction(0)
                        composer.l0(consumeValue)
                    }
                    // Clicks on the surface itself are swallowed so they don't reach the background
                    val surfaceModifier = androidx.compose.foundation.a_2.h(14, null, consumeValue as () -> Any?, surfaceSize, false)
                    val shape = J.f.b(28f)
                    val colorLocal = e0.q0_2.a
                    // Both colors are fields p and q of the same e0.p0_2 read through composer.j.
                    app.dispatch2.V4_2.a(
                        surfaceModifier, shape,
                        (composer.j(colorLocal) as e0.p0_2).p, (composer.j(colorLocal) as e0.p0_2).q,
                        6f, 0.0f, null,
                        r0.h_2.d(-397069642, CallbackContent(onDismiss, 9), composer),
                        composer, 12607488, 96
                    )
                    // Closes the node opened by composer.e0() above.
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
            2 -> {
                val composer = first as s_2
                val against = i0.b_2.w(1)
                drawButtonFrame(width, height, payload as v0.r_2, composer, against)
            }
            else -> {
                val change = first as O0.u_2
                val dragAmount = second as B0.b_2
                // change.a() is called before the offset is read and updated.
                change.a()
                val frameSize = buttonFrameSize
                val offsetState = payload as b0_2
                // current is the packed Long of the stored offset, with x in the high bits and y
                // in the low bits.
                val current = (offsetState.value as B0.b_2).a
                // Offsets are packed as two float bit patterns: x in the high 32 bits, y in the low 32 bits
                val scaledX = Float.fromBits((dragAmount.a shr 32).toInt()) * width
                val scaledY = Float.fromBits((dragAmount.a and 0xffffffffL).toInt()) * height
                val xBits = scaledX.toRawBits().toLong()
                // Masking y's bits stops a negative y from sign-extending into the x half.
                // Example: a drag of (2, 3) with width 10 and height 0.5 scales to (20, 1.5),
                // which is repacked and combined with current by B0.b_2.f.
                val moved = B0.b_2.f(current, (scaledY.toRawBits().toLong() and 0xffffffffL) or (xBits shl 32))
                // A new B0.b_2 is written into offsetState.
                offsetState.value = B0.b_2(moved)
            }
        }
    }
}
