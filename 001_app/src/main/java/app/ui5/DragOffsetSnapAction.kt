/*
 * Turns a drag distance in pixels into dp through the density and snaps the animatable back by
 * that amount.
 */
package app.ui5

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal suspend fun dragOffsetSnapAction(
    animatable: Animatable<Dp, AnimationVector1D>,
    density: Density,
    dragOffsetDp: Float,
) {
    val offset = with(density) { dragOffsetDp.toDp().value }
    // With density 2 and a drag of 10 px, the offset is 5 dp, so a value of 100 dp becomes 95 dp.
    animatable.snapTo(Dp(animatable.value.value - offset))
}
