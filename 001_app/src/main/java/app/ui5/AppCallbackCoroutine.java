/*
 * Runs as a coroutine body that reads the pending callback held on the App companion and invokes
 * it if one is set, finishing in one step without suspending. create builds a new instance with
 * arity 2, and invoke goes through create before running the body.
 */
package app.ui5;

import dev.talbera.atvtools.App;

import kotlinx.coroutines.CoroutineScope;

public final class AppCallbackCoroutine extends f9.j implements m9.e_2 {
    public AppCallbackCoroutine(int i, d9.d_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new AppCallbackCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AppCallbackCoroutine) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        App.Companion.getClass();
        A0.g_2 callback = App.pendingCallback;
        // A null callback is skipped; nothing here clears the field, so running the body again
        // invokes the same callback again.
        if (callback != null) {
            callback.invoke();
        }
        return Y8.z_2.a;
    }
}
