/*
 * Coroutine body that clears the error on the app's remote connection: it empties the connection's
 * error message and, only if the connection state is ERROR, sets it to DISCONNECTED.
 */
package app.ui7;

import adb.ConnectionState;
import adb.RemoteClient;
import adb.RemoteInput2;

import dev.talbera.atvtools.App;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ClearConnectionStateSuspend extends f9.j implements m9.e_2 {
    public ClearConnectionStateSuspend(int i, d9.d_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        // The first argument is ignored, and 2 is passed to the super constructor no matter what
        // value this instance was built with.
        return new ClearConnectionStateSuspend(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearConnectionStateSuspend) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        RemoteInput2 remoteInput = App.Companion.getInstance().remoteInput;
        // The remote input and its connection may each be null; then the body changes nothing.
        if (remoteInput != null) {
            RemoteClient remoteClient = remoteInput.connection;
            if (remoteClient != null) {
                remoteClient.errorMessageState.setValue(null);
                MutableStateFlow connectionState = remoteClient.connectionState;
                // Only ERROR is replaced, so any other state is kept as it is; the error message
                // is cleared in every case.
                if (connectionState.getValue() == ConnectionState.ERROR) {
                    connectionState.setValue(ConnectionState.DISCONNECTED);
                }
            }
        }
        return Y8.z_2.a;
    }
}
