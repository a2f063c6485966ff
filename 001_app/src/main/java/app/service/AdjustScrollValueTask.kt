/*
 * Shifts the animatable's value by delta at once, without animation, clamped to the range 0 to
 * maxValue.
 */
package app.service

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal class AdjustScrollValueTask(
        private val animatable: Animatable<Float, AnimationVector1D>,
        private val delta: Float,
        private val maxValue: Float,
) {
    suspend fun run() {
        // For example, value 90, delta 20 and maxValue 100 give 100, and value 5 with delta -20
        // gives 0.
        val newValue = (animatable.value + delta).coerceIn(0f, maxValue)
        animatable.snapTo(newValue)
    }
}
