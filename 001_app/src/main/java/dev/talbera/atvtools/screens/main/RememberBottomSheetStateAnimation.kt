/*
 * Animates a Dp animatable from its current value to the initial offset, using the shared sheet
 * animation spec.
 */
package dev.talbera.atvtools.screens.main

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Dp

private suspend fun animateToInitialValue(
    animatable: Animatable<Dp, AnimationVector1D>,
    initialValue: Float,
) {
    animatable.animateTo(
        targetValue = Dp(initialValue),
        animationSpec = SheetAnimationSpec,
    )
}
