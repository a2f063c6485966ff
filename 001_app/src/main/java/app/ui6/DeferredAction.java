/*
 * Holds a view model and a kind, and acts on it when run. Kind 0 writes Z8.y_2.b to an
 * AppsViewModel's pendingSelection. Any other kind clears a FileBrowserViewModel's selection,
 * unless its copyDone is true.
 */
package app.ui6;

import androidx.lifecycle.ViewModel;

import app.ui.files.FileBrowserViewModel;

public final class DeferredAction {
    public final ViewModel screen;
    public final int switchingField;

    /**
     * The view model must match the kind, or run throws ClassCastException.
     */
    public DeferredAction(q2.f scope, ViewModel viewModel, int kind) {
        this.switchingField = kind;
        this.screen = viewModel;
    }

    public final void run() {
        switch (this.switchingField) {
            case 0:
                ((AppsViewModel) this.screen).pendingSelection.setValue(Z8.y_2.b);
                return;
            default:
                FileBrowserViewModel fileBrowserViewModel = (FileBrowserViewModel) this.screen;
                if (!((Boolean) fileBrowserViewModel.copyDone.getValue()).booleanValue()) {
                    fileBrowserViewModel.clearSelection();
                    return;
                }
                return;
        }
    }
}
