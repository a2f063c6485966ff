/*
 * Coroutine body that requests a file listing for the view model's current path through the
 * application's NativeCallFactory and returns whatever execute produces. Unlike the other blocks
 * here, invoke passes that result back instead of discarding it.
 */
package app.ui.files;

import app.bridge.NativeCallFactory;
import dev.talbera.atvtools.App;

public final class LoadPendingResultCoroutine extends f9.j implements m9.e_2 {
    public final FileBrowserViewModel this$0;

    public LoadPendingResultCoroutine(FileBrowserViewModel fileBrowserViewModel, d9.d_2 completion) {
        super(2, completion);
        this.this$0 = fileBrowserViewModel;
    }

    @Override
    public final d9.d_2 create(Object value, d9.d_2 completion) {
        return new LoadPendingResultCoroutine(this.this$0, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadPendingResultCoroutine) create(scope, (d9.d_2) completion)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.a_2 suspended = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        NativeCallFactory nativeCallFactory = App.callFactory;
        // With no factory set on App, the block returns null, so callers must handle a null
        // listing.
        if (nativeCallFactory != null) {
            BrowserAction browserAction = BrowserAction.OPEN_ON_DEVICE;
            // currentPath is read when the body runs, not when the block is created, so a path
            // change made in between is picked up.
            return nativeCallFactory.newFilesCall(0, (String) this.this$0.currentPath.getValue()).execute();
        }
        return null;
    }
}
