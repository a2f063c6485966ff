/*
 * Disposal hook that, unless enabled is true, records history, empties the item list and resets
 * the view model's state when disposed.
 */
package app.ui2;

import app.collect.EmptyLists;
import runtime.Disposable;

public final class CleanupHandle implements Disposable {
    public final boolean enabled;
    public final FileScanViewModel viewModel;

    public CleanupHandle(boolean enabled, FileScanViewModel viewModel) {
        this.enabled = enabled;
        this.viewModel = viewModel;
    }

    @Override
    public final void dispose() {
        // When enabled is true, dispose does nothing and the items are kept.
        if (!this.enabled) {
            FileScanViewModel viewModel = this.viewModel;
            viewModel.pushHistory();
            viewModel.setItems(EmptyLists.INSTANCE);
            viewModel.resetState();
        }
    }
}
