/*
 * Coroutine body that disconnects the shared ADB controller's current connection by calling
 * disconnect(true), then clears the connection field, finishing in one step. create builds a new
 * instance with arity 2, and invoke goes through create before running the body.
 */
package app.ui5;

import dev.talbera.atvtools.App;

import kotlinx.coroutines.CoroutineScope;

public final class UninstallAppCoroutine extends f9.j implements m9.e_2 {
    public UninstallAppCoroutine(int i, d9.d_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new UninstallAppCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UninstallAppCoroutine) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        App.Companion.getClass();
        adb.ShellExecutor aDBController = App.adbController;
        adb.RemoteInput2 aDBConnection = aDBController.connection;
        if (aDBConnection != null) {
            aDBConnection.disconnect(true);
        }
        // The field is cleared even when it was already null, so after any run the controller
        // holds no connection.
        aDBController.connection = null;
        return Y8.z_2.a;
    }
}
