package app.service

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal class SnapToEdgeTask(
        private val offset: Float,
        private val animatable: Animatable<Float, AnimationVector1D>,
        private val size: Float,
        private val onEdge: () -> Unit
) {
    /**
     * With size 1000, a value above 300 completes. So does an offset over 1500, whatever the
     * value.
     */
    suspend fun run() {
        // A fast fling or a drag past 30% of the size completes; otherwise the offset springs back.
        if (offset > 1500f || animatable.value > size * 0.3f) {
            onEdge()
        } else {
            val target = 0.0f
            val animationSpec = tween<Float>(250)
            animatable.animateTo(target, animationSpec)
        }
    }
}
