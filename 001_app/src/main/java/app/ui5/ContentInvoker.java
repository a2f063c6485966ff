/*
 * Renders one of two full screens from a route's content call, chosen by variant. The stored view
 * model is cast to the type that screen expects, and the composer argument is cast to i0.s_2.
 */
package app.ui5;

import app.ui.files.FileBrowserViewModel;
import app.ui.files.PathBarKt;
import app.ui6.AppsViewModel;
import app.ui6.PackageComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ContentInvoker implements Function4 {
    public final int variant;
    public final C3.A_2 navController;
    /**
     * Its runtime type must match the variant: an AppsViewModel for variant 0 and a
     * FileBrowserViewModel otherwise. A mismatch fails with ClassCastException when the content is
     * invoked.
     */
    public final androidx.lifecycle.d0_2 viewModel;

    public ContentInvoker(C3.A_2 navController, androidx.lifecycle.d0_2 viewModel, int variant) {
        this.variant = variant;
        this.navController = navController;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object contentScope, Object backStackEntry, Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                PackageComposables.PackageDetailsRoute(this.navController, (AppsViewModel) this.viewModel, (i0.s_2) composer, 0);
                return Unit.INSTANCE;
            default:
                // Any variant other than 0 lands here.
                PathBarKt.FileManagerScreen(this.navController, (FileBrowserViewModel) this.viewModel, false, null, null, (i0.s_2) composer, 0, 28);
                return Unit.INSTANCE;
        }
    }
}
