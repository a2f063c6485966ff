/*
 * Coroutine body that sends one key through App.session.remote with the stored mode and code, or
 * does nothing when that remote is null. It runs once without suspending.
 */
package app.ui7;

import dev.talbera.atvtools.App;

import adb.RemoteInput2;

import kotlinx.coroutines.CoroutineScope;

public final class OverlayShowCoroutine extends f9.j implements m9.e_2 {
    public final int $code;
    public final int $mode;

    public OverlayShowCoroutine(int mode, int code, d9.d_2 continuation) {
        super(2, continuation);
        this.$mode = mode;
        this.$code = code;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new OverlayShowCoroutine(this.$mode, this.$code, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OverlayShowCoroutine) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        App.instance.getClass();
        RemoteInput2 remoteInput = App.session.remote;
        if (remoteInput != null) {
            // The third argument, 0 here against 1 in OverlayHideCoroutine, is the only difference
            // between the two; the 0 and 24 after the code are fixed.
            RemoteInput2.sendKey(remoteInput, this.$mode, 0, this.$code, 0, 24);
        }
        return Y8.z_2.a;
    }
}
