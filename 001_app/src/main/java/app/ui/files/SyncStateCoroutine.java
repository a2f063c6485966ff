/*
 * Coroutine block that copies the app label, package name, version name and icon from
 * ApkInstaller2's shared holders into the matching view model states. invoke makes a fresh
 * instance, runs the body immediately and returns unit.
 */
package app.ui.files;

import app.ui2.ApkInstaller2;

public final class SyncStateCoroutine extends f9.j implements m9.e_2 {
    public final FileBrowserViewModel this$0;

    public SyncStateCoroutine(FileBrowserViewModel fileBrowserViewModel, d9.d_2 completion) {
        super(2, completion);
        this.this$0 = fileBrowserViewModel;
    }

    @Override
    public final d9.d_2 create(Object value, d9.d_2 completion) {
        return new SyncStateCoroutine(this.this$0, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        SyncStateCoroutine coroutine = (SyncStateCoroutine) create(scope, (d9.d_2) completion);
        Y8.z_2 unit = Y8.z_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.a_2 suspended = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        FileBrowserViewModel fileBrowserViewModel = this.this$0;
        // Each value is read once per run, so the view model shows what ApkInstaller2 held at that
        // moment; a later change there needs another run before it appears here.
        fileBrowserViewModel.appLabel.setValue(ApkInstaller2.appLabel.getValue());
        fileBrowserViewModel.packageName.setValue(ApkInstaller2.packageName.getValue());
        fileBrowserViewModel.versionName.setValue(ApkInstaller2.versionName.getValue());
        fileBrowserViewModel.appIcon.setValue(ApkInstaller2.appIcon.getValue());
        return Y8.z_2.a;
    }
}
