/*
 * Performs the view-model action for one entry of the file list, where kind chooses between
 * rewriting the entry's node, toggling or starting a selection, and expanding its path. Every
 * branch reads the path from the shared ActionRequest, changes the view model in place and returns
 * Unit.
 */
package app.ui2;

import base.Unit;
import functions.Function0;

public final class ActionRunner implements Function0 {
    public final int kind;
    public final FileScanViewModel viewModel;
    public final ActionRequest request;

    public ActionRunner(FileScanViewModel viewModel, ActionRequest request, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                String pathToCollapse = this.request.path;
                FileScanViewModel viewModel = this.viewModel;
                // mapNodeByPath returns a list in which the node at this path has been passed
                // through ActionFunction(18), and setItems then swaps that whole list in.
                viewModel.setItems(FileScanViewModel.mapNodeByPath(viewModel.getItems(), pathToCollapse, new ActionFunction(18)));
                return Unit.INSTANCE;
            }

            case 1: {
                FileScanViewModel viewModel = this.viewModel;
                boolean selectionMode = viewModel.isSelectionMode();
                ActionRequest actionRequest = this.request;
                // While in selection mode, this action only toggles the entry's membership and
                // never expands it.
                if (selectionMode) {
                    viewModel.toggleSelection(actionRequest.path);
                } else {
                    boolean expanded = actionRequest.isExpanded;
                    String path = actionRequest.path;
                    // An already expanded entry is rewritten as in kind 0 only when sortMode is 1.
                    // In any other mode, or when the entry is not expanded, expandPath runs
                    // instead.
                    if (expanded && viewModel.sortMode.getIntValue() == 1) {
                        viewModel.setItems(FileScanViewModel.mapNodeByPath(viewModel.getItems(), path, new ActionFunction(18)));
                    } else {
                        viewModel.expandPath(path);
                    }
                }
                return Unit.INSTANCE;
            }

            case 2: {
                FileScanViewModel viewModel = this.viewModel;
                boolean selectionMode = viewModel.isSelectionMode();
                ActionRequest req = this.request;
                if (selectionMode) {
                    viewModel.toggleSelection(req.path);
                } else if (!viewModel.isBusy()) {
                    String path = req.path;
                    viewModel.isSelectingAll.setValue(Boolean.TRUE);
                    viewModel.selectedPaths.clear();
                    if (path != null) {
                        viewModel.toggleSelection(path);
                    }
                }
                return Unit.INSTANCE;
            }

            default: {
                String path = this.request.path;
                this.viewModel.expandPath(path);
                return Unit.INSTANCE;
            }
        }
    }
}
