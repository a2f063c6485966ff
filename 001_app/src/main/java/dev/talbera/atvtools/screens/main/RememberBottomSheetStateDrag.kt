/*
 * Moves a Dp animatable by a pixel drag delta, converting the pixels to dp with the screen
 * density.
 */
package dev.talbera.atvtools.screens.main

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

private suspend fun dragAnimatableBy(
    animatable: Animatable<Dp, AnimationVector1D>,
    density: Density,
    delta: Float,
) {
    animatable.snapTo(
        Dp(with(density) {
            // With density 2, a 10px delta on a 100dp offset gives 95dp.
            animatable.value.value - delta.toDp().value
        }),
    )
}
