/*
 * Runs one of three bulk actions when invoked: kind 0 disables, kind 1 stops and any other kind
 * uninstalls. Each goes through AppListViewModel.runBulkAction with an AppActionHandler of kind
 * 19, 20 or 21. Every branch first checks the List in tags$delegate. When that List is empty, no
 * action runs and the view model's isRefreshing is set to true instead.
 */
package app.ui6;

import app.actions.InstallStatus;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BulkActionCallback implements Function0 {
    public final AppsViewModel $screen;
    public final int switchingField;
    public final AppListViewModel appListViewModel;
    public final i0.b0_2 selectedApps$delegate;
    public final i0.b0_2 tags$delegate;

    /**
     * Argument order matters: the first state is the List tested for emptiness, the second is the
     * Set of apps acted on, and kind, passed last, picks the branch.
     */
    public BulkActionCallback(AppListViewModel appListViewModel, i0.b0_2 mutableState, i0.b0_2 mutableState2, AppsViewModel appsViewModel, int kind) {
        this.switchingField = kind;
        this.appListViewModel = appListViewModel;
        this.tags$delegate = mutableState;
        this.selectedApps$delegate = mutableState2;
        this.$screen = appsViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.switchingField) {
            case 0:
                // The List is only tested for emptiness; the action itself uses the Set from
                // selectedApps$delegate.
                if (!((List) this.tags$delegate.getValue()).isEmpty()) {
                    this.appListViewModel.runBulkAction((Set) this.selectedApps$delegate.getValue(), InstallStatus.DISABLE, new AppActionHandler(this.$screen, 19));
                } else {
                    this.appListViewModel.isRefreshing.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            case 1:
                if (!((List) this.tags$delegate.getValue()).isEmpty()) {
                    this.appListViewModel.runBulkAction((Set) this.selectedApps$delegate.getValue(), InstallStatus.STOP, new AppActionHandler(this.$screen, 20));
                } else {
                    this.appListViewModel.isRefreshing.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            default:
                if (!((List) this.tags$delegate.getValue()).isEmpty()) {
                    this.appListViewModel.runBulkAction((Set) this.selectedApps$delegate.getValue(), InstallStatus.UNINSTALL, new AppActionHandler(this.$screen, 21));
                } else {
                    this.appListViewModel.isRefreshing.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
        }
    }
}
