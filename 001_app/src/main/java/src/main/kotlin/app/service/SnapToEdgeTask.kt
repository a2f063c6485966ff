package app.service

internal class SnapToEdgeTask(
        private val offset: Float,
        private val animatable: t.c_2,
        private val size: Float,
        private val onEdge: () -> Unit
) {
    /**
     * With size 1000, a value above 300 completes. So does an offset over 1500, whatever the
     * value.
     */
    suspend fun run() {
        // A fast fling or a drag past 30% of the size completes; otherwise the offset springs back.
        if (offset > 1500f || animatable.d() as Float > size * 0.3f) {
            onEdge()
        } else {
            val target = 0.0f
            val animationSpec = t.d_2.u(250, 6, null)
            t.c_2.b(animatable, target, animationSpec)
        }
    }
}
