/*
 * Produces a Compose content lambda that builds one container node holding, in emission order, a
 * pointer handler, a SizeDrawer track, text labels and a CornerBadgeDrawer. The variant decides
 * which labels appear and what labelOrHandler holds, and only the two public constructors can set
 * it because the primary one is private. Each helper object (the pointer handler, both drawers and
 * the label layer lambdas) is read back through composer.O(). It is replaced through composer.l0
 * only when a tracked input reports a change or the value read is i0.n_2.a, so unchanged inputs
 * keep the same instances.
 */
package app.ui7

import androidx.compose.ui.input.pointer.PointerInputEventHandler

// Variant 0 draws both "RT" and "LT" labels, variant 1 a single given label.
class CornerMarkers private constructor(
    val variant: Int,
    val focused: Boolean,
    val onClick: (Any?) -> Unit,
    val scale: Float,
    val strokeWidth: Float,
    val trackColor: Long,
    val outlineColor: Long,
    val labelAlpha: Float,
    val shadowX: Float,
    val shadowY: Float,
    val labelOrHandler: Any,
    val textState: i0.Z0_2<*>,
    val highlightColor: Long,
    val baseColor: Long,
) : Function2<i0.s_2, Int, Unit> {

    /**
     * Builds variant 1: the label is stored in labelOrHandler as a String, and invoke later casts
     * it back, so this is the only constructor that may set variant 1.
     */
    constructor(
        focused: Boolean,
        onClick: (Any?) -> Unit,
        scale: Float,
        strokeWidth: Float,
        trackColor: Long,
        outlineColor: Long,
        labelAlpha: Float,
        shadowX: Float,
        shadowY: Float,
        label: String,
        textState: i0.Z0_2<*>,
        highlightColor: Long,
        baseColor: Long,
    ) : this(
        1, focused, onClick, scale, strokeWidth, trackColor, outlineColor, labelAlpha, shadowX, shadowY,
        label, textState, highlightColor, baseColor,
    )

    /**
     * Builds variant 0: onClickState is stored in labelOrHandler and recovered by an unchecked
     * cast in invoke. It takes no label because variant 0 uses fixed strings.
     */
    constructor(
        focused: Boolean,
        onClick: (Any?) -> Unit,
        onClickState: (Any?) -> Unit,
        scale: Float,
        strokeWidth: Float,
        trackColor: Long,
        outlineColor: Long,
        labelAlpha: Float,
        shadowX: Float,
        shadowY: Float,
        textState: i0.Z0_2<*>,
        highlightColor: Long,
        baseColor: Long,
    ) : this(
        0, focused, onClick, scale, strokeWidth, trackColor, outlineColor, labelAlpha, shadowX, shadowY,
        onClickState, textState, highlightColor, baseColor,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: i0.s_2,
        changed: Int
    ) {
        // The constructors can only produce 0 or 1, so the else branch is in practice the variant
        // 1 path.
        when (this.variant) {
            0 -> {
                // Both arguments come from the low two bits of changed. For changed = 2, bit 0 is
                // 0 and (2 and 3) != 2 is false. For changed = 3, both are true. When composer.R
                // returns false, the whole body is skipped and only composer.U() runs.
                if ((composer.R(changed and 1, (changed and 3) != 2))) {
                    val modifier = v0.o_2.b
                    val fillElement = androidx.compose.foundation.layout.c_2.c
                    val paddedModifier = androidx.compose.foundation.layout.a_2.o(fillElement, 4)
                    val onClickState = labelOrHandler as (Any?) -> Unit
                    // The checks are joined with the infix or, which does not short-circuit, so
                    // every composer.g and composer.f call runs each time even after one has
                    // returned true.
                    val handlerChanged =
                        composer.g(focused) or composer.f(onClick) or composer.f(onClickState)
                    var handler = composer.O()
                    val empty = i0.n_2.a
                    if (handlerChanged || handler === empty) {
                        // Rebuilt from both click lambdas and focused whenever any of them
                        // changed. focused is also passed to O0.G_2.a together with this handler.
                        handler = PointerHandler(onClick, onClickState, focused)
                        composer.l0(handler)
                    }
                    val pointerModifier =
                        O0.G_2.a(paddedModifier, focused, handler as PointerInputEventHandler)

                    // Box layout node
                    val measurePolicy = B.r_2.d(v0.c_2.z, false)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, pointerModifier)
                    val constructor = U0.j.b
                    composer.e0()
                    // composer.S chooses between composer.k(constructor) and composer.o0(), and
                    // the i0.b_2.t calls that follow run in both cases.
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, measurePolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setCompositeKeyHash = U0.j.g
                    // The key hash is written through i0.j.w only when composer.S is true or the
                    // stored value differs from composer.T.hashCode().
                    if (composer.S || composer.O() != compositeKeyHash) {
                        i0.j.w(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)

                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    // Padding shrinks as scale grows: scale 2 gives 4.0f and scale 0.5 gives
                    // 16.0f. Scale 0 gives Float infinity rather than throwing.
                    val labelPadding = 8.0f / scale
                    // The track drawer depends only on these four inputs, so a change to
                    // labelAlpha or to the shadows does not rebuild it.
                    val trackChanged = composer.c(strokeWidth) or composer.c(scale) or
                        composer.e(trackColor) or composer.e(outlineColor)
                    var trackDrawer = composer.O()
                    if (trackChanged || trackDrawer === empty) {
                        // The last argument 0 matches this variant; the variant 1 path passes 1.
                        trackDrawer = SizeDrawer(strokeWidth, scale, trackColor, outlineColor, 0)
                        composer.l0(trackDrawer)
                    }
                    b2.l_2.a(fillElement, trackDrawer as (Any?) -> Unit, composer, 6)

                    val baseLabelColor = C0.s_2.c
                    // labelAlpha is applied through C0.s_2.c to the same base color for both
                    // labels, so RT and LT always share a color.
                    val rtColor = C0.s_2.c(labelAlpha, baseLabelColor)
                    val fontWeight = j1.t_2.D
                    val rtFontSize = b0.h_2.s(14)
                    // RT is aligned with v0.c_2.e and gets labelPadding in the second float slot.
                    // LT below uses v0.c_2.D and the fourth slot.
                    val rtModifier = androidx.compose.foundation.layout.a_2.s(
                        boxScope.a(modifier, v0.c_2.e), 0.0f, labelPadding, 0.0f, 0.0f, 13
                    )
                    val rtLayerChanged = composer.c(shadowX) or composer.c(shadowY)
                    var rtLayer = composer.O()
                    if (rtLayerChanged || rtLayer === empty) {
                        // Each label keeps its own layer lambda from M5 built from the same shadow
                        // offsets; only the final argument differs, 4 here and 5 for LT.
                        rtLayer = app.dispatch2.M5(shadowX, shadowY, 4)
                        composer.l0(rtLayer)
                    }
                    // Apart from the text, modifier, color, size and weight, every argument here
                    // is identical to the LT call below.
                    app.dispatch2.H5_2.d("RT", androidx.compose.ui.graphics.a_2.a(rtModifier, rtLayer as (Any?) -> Unit), rtColor, rtFontSize, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262056)

                    val ltColor = C0.s_2.c(labelAlpha, baseLabelColor)
                    val ltFontSize = b0.h_2.s(14)
                    val ltModifier = androidx.compose.foundation.layout.a_2.s(
                        boxScope.a(modifier, v0.c_2.D), 0.0f, 0.0f, 0.0f, labelPadding, 7
                    )
                    val ltLayerChanged = composer.c(shadowX) or composer.c(shadowY)
                    var ltLayer = composer.O()
                    if (ltLayerChanged || ltLayer === empty) {
                        ltLayer = app.dispatch2.M5(shadowX, shadowY, 5)
                        composer.l0(ltLayer)
                    }
                    app.dispatch2.H5_2.d("LT", androidx.compose.ui.graphics.a_2.a(ltModifier, ltLayer as (Any?) -> Unit), ltColor, ltFontSize, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262056)

                    // The badge is rebuilt on a change to stroke width, scale, textState or either
                    // color, so it reacts to textState while the track does not.
                    val badgeChanged = composer.c(strokeWidth) or composer.c(scale) or
                        composer.f(textState) or composer.e(highlightColor) or composer.e(baseColor)
                    var badgeDrawer = composer.O()
                    if (badgeChanged || badgeDrawer === empty) {
                        // Emitted after both labels, so it is the last child of this container.
                        val drawer = CornerBadgeDrawer(strokeWidth, scale, textState, baseColor, highlightColor)
                        composer.l0(drawer)
                        badgeDrawer = drawer
                    }
                    b2.l_2.a(fillElement, badgeDrawer as (Any?) -> Unit, composer, 6)
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
            else -> {
                if ((composer.R(changed and 1, (changed and 3) != 2))) {
                    val modifier = v0.o_2.b
                    val fillElement = androidx.compose.foundation.layout.c_2.c
                    val paddedModifier = androidx.compose.foundation.layout.a_2.o(fillElement, 4)
                    // Only focused and onClick are tracked here, because this variant has no
                    // second click lambda.
                    val handlerChanged = composer.g(focused) or composer.f(onClick)
                    var handler = composer.O()
                    val empty = i0.n_2.a
                    if (handlerChanged || handler === empty) {
                        // Uses PointerInputHandler with first argument 1 instead of the two-lambda
                        // PointerHandler used by variant 0.
                        handler = PointerInputHandler(1, onClick, focused)
                        composer.l0(handler)
                    }
                    val pointerModifier =
                        O0.G_2.a(paddedModifier, focused, handler as PointerInputEventHandler)

                    // Box layout node
                    val alignment = v0.c_2.e
                    // The single alignment v0.c_2.e serves both the measure policy and the label
                    // position, whereas variant 0 gives v0.c_2.z to the measure policy.
                    val measurePolicy = B.r_2.d(alignment, false)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, pointerModifier)
                    val constructor = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, measurePolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setCompositeKeyHash = U0.j.g
                    if (composer.S || composer.O() != compositeKeyHash) {
                        i0.j.w(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)

                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val labelPadding = 8.0f / scale
                    val trackChanged = composer.c(strokeWidth) or composer.c(scale) or
                        composer.e(trackColor) or composer.e(outlineColor)
                    var trackDrawer = composer.O()
                    if (trackChanged || trackDrawer === empty) {
                        val drawer = SizeDrawer(strokeWidth, scale, trackColor, outlineColor, 1)
                        composer.l0(drawer)
                        trackDrawer = drawer
                    }
                    b2.l_2.a(fillElement, trackDrawer as (Any?) -> Unit, composer, 6)

                    val baseLabelColor = C0.s_2.c
                    val labelColor = C0.s_2.c(labelAlpha, baseLabelColor)
                    val fontWeight = j1.t_2.D
                    val fontSize = b0.h_2.s(14)
                    val labelModifier = androidx.compose.foundation.layout.a_2.s(
                        boxScope.a(modifier, alignment), 0.0f, labelPadding, 0.0f, 0.0f, 13
                    )
                    val layerChanged = composer.c(shadowX) or composer.c(shadowY)
                    var layer = composer.O()
                    if (layerChanged || layer === empty) {
                        // Final argument 6 keeps this layer distinct from the 4 and 5 used for the
                        // RT and LT labels.
                        layer = app.dispatch2.M5(shadowX, shadowY, 6)
                        composer.l0(layer)
                    }
                    val layeredModifier =
                        androidx.compose.ui.graphics.a_2.a(labelModifier, layer as (Any?) -> Unit)
                    // labelOrHandler holds the String from the variant 1 constructor. The cast
                    // would throw ClassCastException only if variant and payload got out of step.
                    app.dispatch2.H5_2.d(labelOrHandler as String, layeredModifier, labelColor, fontSize, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262056)

                    val badgeChanged = composer.c(strokeWidth) or composer.c(scale) or
                        composer.f(textState) or composer.e(highlightColor) or composer.e(baseColor)
                    var badgeDrawer = composer.O()
                    if (badgeChanged || badgeDrawer === empty) {
                        val drawer = CornerBadgeDrawer(strokeWidth, scale, baseColor, textState, highlightColor)
                        composer.l0(drawer)
                        badgeDrawer = drawer
                    }
                    b2.l_2.a(fillElement, badgeDrawer as (Any?) -> Unit, composer, 6)
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
        }
    }
}
