/*
 * Starts file selection for an install view model: it sets loading, clears pending, then either
 * sets isSelectingFile while a job is active or, depending on a check of the permissions object
 * and the Android SDK level, opens the picker for any MIME type or calls permissionState.c(). The
 * int given at construction only changes the SDK level that bypasses the check.
 */
package app.actions;

import android.os.Build;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PickFileAction implements Function0 {
    public final Y4.a_2 permissions;
    public final int updatedValue;
    public final i0.b0_2 loading;
    public final e.j picker;
    public final i0.b0_2 pending;
    public final InstallViewModel viewModel;

    public PickFileAction(InstallViewModel installViewModel, Y4.a_2 permissionRequester, e.j fileLauncher, i0.b0_2 mutableState, i0.b0_2 mutableState2, int i) {
        this.updatedValue = i;
        this.viewModel = installViewModel;
        this.permissions = permissionRequester;
        this.picker = fileLauncher;
        this.loading = mutableState;
        this.pending = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.updatedValue) {
            case 0:
                this.loading.setValue(Boolean.TRUE);
                this.pending.setValue(null);
                // While a job is active neither the picker nor c() is called; only isSelectingFile
                // is set.
                if (this.viewModel.isJobActive()) {
                    this.viewModel.isSelectingFile.setValue(Boolean.TRUE);
                } else {
                    Y4.a_2 permissionState = this.permissions;
                    // Here the picker opens if K4.a_2.r accepts permissionState.b() or the SDK
                    // level is 30 or above; at 29 or below without that, c() runs instead.
                    if (K4.a_2.r(permissionState.b()) || Build.VERSION.SDK_INT > 29) {
                        this.picker.m("*/*", null);
                    } else {
                        permissionState.c();
                    }
                }
                return Unit.INSTANCE;
            default:
                this.loading.setValue(Boolean.TRUE);
                this.pending.setValue(null);
                if (this.viewModel.isJobActive()) {
                    this.viewModel.isSelectingFile.setValue(Boolean.TRUE);
                } else {
                    Y4.a_2 permissionState = this.permissions;
                    // In this branch the SDK bound is 29 or above, so level 29 opens the picker
                    // without the c() call.
                    if (K4.a_2.r(permissionState.b()) || Build.VERSION.SDK_INT >= 29) {
                        this.picker.m("*/*", null);
                    } else {
                        permissionState.c();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
