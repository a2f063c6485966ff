package app.service

internal class AdjustScrollValueTask(
        private val animatable: t.c_2,
        private val delta: Float,
        private val maxValue: Float,
) {
    suspend fun run() {
        // Built from the current value, so repeated calls accumulate their deltas.
        val newValue = b1.n_2.j(animatable.d() as Float + delta, 0f, maxValue)
        animatable.e(newValue)
    }
}
