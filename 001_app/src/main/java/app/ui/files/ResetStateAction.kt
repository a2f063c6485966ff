/*
 * A no-argument callback that clears one MainViewModel flag chosen by store. 0 stops refreshing
 * and cancels the value held in errorMessage, 1 leaves selection mode, and any other value clears
 * isCopying.
 */
package app.ui.files

class ResetStateAction(private val state: MainViewModel, private val store: Int) : () -> Unit {
    override fun invoke() {
        when (store) {
            0 -> {
                state.isRefreshing.value = false
                // The safe call skips cancel when errorMessage holds null.
                state.errorMessage.value?.cancel()
            }
            1 -> {
                state.isSelectionMode.value = false
            }
            else -> {
                state.isCopying.value = false
            }
        }
    }
}
