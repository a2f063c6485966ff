/*
 * Handles a selection-mode click: action 0 filters the selected paths out of the view model's
 * items and ends selection mode if nothing is left, while any other action launches
 * ResetStateCoroutine on the view model's scope. Both branches set loading to false synchronously.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

/** Click handler for selection-mode actions: 0 removes the selected entries, any other value launches a background job. */
class SelectionAction(
    private val action: Int,
    private val viewModel: DeviceViewModel,
    private val loading: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                // Runs before setItems, so it sees the list as it stood before the removal.
                viewModel.pushHistory()
                viewModel.setItems(
                    DeviceViewModel.withoutEmptyFolders(
                        DeviceViewModel.excludeKeys(viewModel.getItems(), viewModel.selectedPaths.toSet())
                    )
                )
                viewModel.selectedPaths.clear()
                if (viewModel.getItems().isEmpty()) {
                    viewModel.isSelectingMode.value = false
                    viewModel.selectedPaths.clear()
                }
                loading.value = false
            }
            else -> {
                viewModel.scope.launch { ResetStateCoroutine(viewModel) }
                loading.value = false
            }
        }
    }
}
