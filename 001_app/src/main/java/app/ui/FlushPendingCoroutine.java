/*
 * Coroutine body that, when the AdbViewModel's pending flag is set, passes its callback to
 * readyLiveData.g and clears the flag, so a second run does nothing. invoke builds a fresh
 * instance through create, runs its body at once and returns unit.
 */
package app.ui;

import kotlinx.coroutines.CoroutineScope;

public final class FlushPendingCoroutine extends f9.j implements m9.e_2 {
    public final AdbViewModel owner;

    public FlushPendingCoroutine(AdbViewModel owner, d9.d_2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 completion) {
        return new FlushPendingCoroutine(owner, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FlushPendingCoroutine invoked = (FlushPendingCoroutine) create(
                (CoroutineScope) obj,
                (d9.d_2) obj2);
        Y8.z_2 unit = Y8.z_2.a;
        invoked.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        e9.a_2 singletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(object);

        AdbViewModel model = this.owner;
        if (model.pending) {
            model.readyLiveData.g(model.callback);
            // Clearing the flag after the call keeps g from receiving the callback again on a
            // later run.
            model.pending = false;
        }

        return Y8.z_2.a;
    }
}
