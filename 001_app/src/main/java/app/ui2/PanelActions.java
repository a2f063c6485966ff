/*
 * Composable content that shows ErrorDetails for kind 0 and ErrorRetryPanel for any other kind,
 * passing both the view model and the action callback.
 */
package app.ui2;

import base.Unit;
import functions.Function0;
import functions.Function2;
import runtime.Composer;
import runtime.StateFactory;

public final class PanelActions implements Function2 {
    public final int kind;
    public final FileScanViewModel viewModel;
    public final Function0 action;

    public PanelActions(FileScanViewModel viewModel, Function0 action, int flags, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.action = action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Change flags come from the constant 57 through updateChangedFlags; p2 is not read.
        int changed = StateFactory.updateChangedFlags(57);
        if (this.kind != 0) {
            UiStateKt.ErrorRetryPanel(this.viewModel, this.action, composer, changed);
        } else {
            UiStateKt.ErrorDetails(this.viewModel, this.action, composer, changed);
        }
        return Unit.INSTANCE;
    }
}
