/*
 * Renders ComposeScreensKt.PermissionsScreen with the navigation object, three view models, the
 * install manager and two actions, all captured at construction. The variant is stored, but both
 * branches make the identical call. The flags argument is always i0.b_2.w(4673), whatever
 * changedFlags holds, and the constructor's changed argument is not kept.
 */
package app.ui5;

import app.channels.PermissionViewModel;
import app.ui.files.FileBrowserViewModel;
import app.ui.AdbViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentHandler implements Function2 {
    public final int variant;
    public final C3.A_2 navController;
    public final AdbViewModel adbViewModel;
    public final PermissionViewModel permissionViewModel;
    public final InstallManager installManager;
    public final FileBrowserViewModel fileBrowserViewModel;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;

    public ScreenContentHandler(C3.A_2 navController, AdbViewModel adbViewModel, PermissionViewModel permissionViewModel, InstallManager installManager, FileBrowserViewModel fileBrowserViewModel, Function0 primaryAction, Function0 secondaryAction, int changed, int variant) {
        this.variant = variant;
        this.navController = navController;
        this.adbViewModel = adbViewModel;
        this.permissionViewModel = permissionViewModel;
        this.installManager = installManager;
        this.fileBrowserViewModel = fileBrowserViewModel;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedFlags) {
        i0.s_2 composer = (i0.s_2) composerObject;
        // Either variant produces the same output, so choosing 0 or another value changes nothing
        // here.
        switch (this.variant) {
            case 0:
                ComposeScreensKt.PermissionsScreen(this.navController, this.adbViewModel, this.permissionViewModel, this.installManager, this.fileBrowserViewModel, this.primaryAction, this.secondaryAction, composer, i0.b_2.w(4673));
                return Unit.INSTANCE;
            default:
                ComposeScreensKt.PermissionsScreen(this.navController, this.adbViewModel, this.permissionViewModel, this.installManager, this.fileBrowserViewModel, this.primaryAction, this.secondaryAction, composer, i0.b_2.w(4673));
                return Unit.INSTANCE;
        }
    }
}
