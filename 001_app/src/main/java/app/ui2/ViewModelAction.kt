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
        // Codes 0 and 2 leave or enter selecting mode, each with an empty selection.
        when (action) {
            0 -> {
                viewModel.isSelectingMode.value = false
                viewModel.selectedPaths.clear()
            }
            1 -> {
                if (viewModel.redoStack.isNotEmpty()) {
                    // The current items go on the undo stack first, so undo can return to them.
                    viewModel.undoStack.addLast(viewModel.items)
                    viewModel.setItems(viewModel.redoStack.removeLast())
                    viewModel.updateUndoRedoFlags()
                }
            }
            2 -> {
                viewModel.isSelectingMode.value = true
                viewModel.selectedPaths.clear()
            }
            3 -> {
                if (!viewModel.hasError) {
                    // Everything becomes selected unless everything already is.
                    val selected = !viewModel.allSelected
                    viewModel.setItems(viewModel.items.map { setSubtreeSelected(it, selected) })
                } else {
                    // Toggle between selecting every path and selecting none
                    if (viewModel.items.isEmpty() || !viewModel.selectedPaths.containsAll(allPaths(viewModel.items))) {
                        val paths = allPaths(viewModel.items)
                        viewModel.selectedPaths.clear()
                        viewModel.selectedPaths.addAll(paths)
                    } else {
                        viewModel.selectedPaths.clear()
                    }
                }
            }
            4 -> {
                if (viewModel.hasError) {
                    // Invert the current selection
                    val paths = allPaths(viewModel.items)
                    // Copied before the clear below, so the filter still sees the old selection.
                    val excluded = viewModel.selectedPaths.toSet()
                    viewModel.selectedPaths.clear()
                    viewModel.selectedPaths.addAll(paths.filter { it !in excluded })
                    for (item in viewModel.items) {
                        updateSelectionState(viewModel, item)
                    }
                } else {
                    viewModel.setItems(clearPartialFlags(viewModel.items))
                }
            }
            // The expand flag passed is the inverse of hasDirectories.
            5 -> viewModel.setItems(applyExpandFlag(!viewModel.hasDirectories, viewModel.items))
            // Codes 6 and 7 both undo.
            6, 7 -> {
                if (viewModel.undoStack.isNotEmpty()) {
                    // The current items go on the redo stack before the undo snapshot replaces
                    // them.
                    viewModel.redoStack.addLast(viewModel.items)
                    viewModel.setItems(viewModel.undoStack.removeLast())
                    viewModel.updateUndoRedoFlags()
                }
            }
            8 -> {
                // Only an unfinished scan result gets CANCEL; the flag resets either way.
                if (viewModel.scanResult.isActive) {
                    viewModel.scanResult.complete(ConflictResolution.CANCEL)
                }
                viewModel.isSelectingAll.value = false
            }
            9 -> {
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    resetState(viewModel)
                }
            }
            else -> {
                viewModel.scope.launch {
                    controllerState(viewModel)
                }
            }
        }
    }
}
