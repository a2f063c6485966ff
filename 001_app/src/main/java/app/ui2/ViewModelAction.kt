/*
 * Maps an action code to one change on the device view model. The codes cover leaving or entering
 * selection mode, undo and redo, select-all and invert, expanding, completing a pending scanResult
 * with CANCEL, and launching a state reset. Undo and redo keep whole item lists on two stacks.
 * Each move pushes the current list onto the opposite stack before replacing it, then refreshes
 * the undo and redo flags.
 */
package app.ui2

import androidx.lifecycle.viewModelScope
import adb.ConflictResolution
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewModelAction(
    private val viewModel: DeviceViewModel,
    private val action: Int,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                viewModel.isSelectingMode.value = false
                viewModel.selectedPaths.clear()
            }
            1 -> {
                // Redo does nothing when redoStack is empty. Otherwise the current list is pushed
                // onto undoStack first, so an undo can restore it.
                if (viewModel.redoStack.isNotEmpty()) {
                    viewModel.undoStack.addLast(viewModel.getItems())
                    viewModel.setItems(viewModel.redoStack.removeLast())
                    viewModel.updateUndoRedoFlags()
                }
            }
            2 -> {
                viewModel.isSelectingMode.value = true
                viewModel.selectedPaths.clear()
            }
            3 -> {
                // Without an error, selection lives in the item tree: when everything is selected,
                // every subtree is deselected, otherwise every subtree is selected.
                if (!viewModel.getHasError()) {
                    val selected = !viewModel.allSelected()
                    viewModel.setItems(viewModel.getItems().map { FileScanViewModel.setSubtreeSelected(it, selected) })
                } else {
                    // Toggle between selecting every path and selecting none
                    if (viewModel.getItems().isEmpty() || !viewModel.selectedPaths.containsAll(FileScanViewModel.allPaths(viewModel.getItems()))) {
                        val paths = FileScanViewModel.allPaths(viewModel.getItems())
                        viewModel.selectedPaths.clear()
                        viewModel.selectedPaths.addAll(paths)
                    } else {
                        viewModel.selectedPaths.clear()
                    }
                }
            }
            4 -> {
                if (viewModel.getHasError()) {
                    // Invert the current selection
                    val paths = FileScanViewModel.allPaths(viewModel.getItems())
                    // The selection is copied before it is cleared. Filtering against
                    // selectedPaths itself after clear would keep every path. Example: paths a, b,
                    // c with a selected become b and c.
                    val excluded = viewModel.selectedPaths.toSet()
                    viewModel.selectedPaths.clear()
                    viewModel.selectedPaths.addAll(paths.filter { it !in excluded })
                    // Each root item is refreshed against the new path set so that its shown state
                    // follows selectedPaths.
                    for (item in viewModel.getItems()) {
                        FileScanViewModel.updateSelectionState(viewModel, item)
                    }
                } else {
                    // Without an error, this code only clears partial flags on the items and
                    // inverts nothing.
                    viewModel.setItems(FileScanViewModel.clearPartialFlags(viewModel.getItems()))
                }
            }
            5 -> viewModel.setItems(FileScanViewModel.applyExpandFlag(!viewModel.hasDirectories(), viewModel.getItems()))
            6, 7 -> {
                // Codes 6 and 7 both undo, mirroring redo, and do nothing when undoStack is empty.
                if (viewModel.undoStack.isNotEmpty()) {
                    viewModel.redoStack.addLast(viewModel.getItems())
                    viewModel.setItems(viewModel.undoStack.removeLast())
                    viewModel.updateUndoRedoFlags()
                }
            }
            8 -> {
                // The isActive check leaves an already completed scanResult untouched, while
                // isSelectingAll is reset in either case.
                if (viewModel.scanResult.isActive) {
                    viewModel.scanResult.complete(ConflictResolution.CANCEL)
                }
                viewModel.isSelectingAll.value = false
            }
            9 -> {
                // Code 9 resets on the main dispatcher in viewModelScope, while every unlisted
                // code uses the view model's own scope.
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    ResetStateCoroutine(viewModel)
                }
            }
            else -> {
                viewModel.scope.launch {
                    ResetStateCoroutine(viewModel)
                }
            }
        }
    }
}
