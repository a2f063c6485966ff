/*
 * Coroutine body that, when the captured enabled flag is true, calls sendLayout on the app's
 * remote input. If the flag is false or there is no remote input, it does nothing.
 */
package app.ui7;

import adb.RemoteInput2;

import dev.talbera.atvtools.App;

import kotlinx.coroutines.CoroutineScope;

public final class DisconnectIfEnabledSuspend extends f9.j implements m9.e_2 {
    public final boolean $enabled;

    public DisconnectIfEnabledSuspend(boolean z, d9.d_2 continuation) {
        super(2, continuation);
        this.$enabled = z;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        // Copies $enabled into the new instance, so every instance built by create acts on the
        // same flag.
        return new DisconnectIfEnabledSuspend(this.$enabled, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DisconnectIfEnabledSuspend) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        if (this.$enabled) {
            RemoteInput2 remoteInput = App.Companion.getInstance().remoteInput;
            // The remote input may be null, for example when no connection object exists; the call
            // is then skipped.
            if (remoteInput != null) {
                remoteInput.sendLayout();
            }
        }
        return Y8.z_2.a;
    }
}
