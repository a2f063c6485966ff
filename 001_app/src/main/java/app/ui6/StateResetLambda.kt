/*
 * Dismiss handler for the app list overlays. Kind 1 hides the refresh card, and kind 0 hides the
 * progress dialog and cancels its job. Kind 2 and every other value close the confirmation dialog
 * and drop its selection and onDone callback.
 */
package app.ui6

class StateResetLambda(
    private val state: AppListViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                state.isRefreshing.value = false
            }

            2 -> {
                state.ready.value = false
                state.selected = emptySet()
                state.onDone = null
            }

            0 -> {
                state.showEmpty.value = false

                val currentJob = state.job.value

                currentJob?.cancel()
            }

            else -> {
                state.ready.value = false
                state.selected = emptySet()
                state.onDone = null
            }
        }
    }
}
