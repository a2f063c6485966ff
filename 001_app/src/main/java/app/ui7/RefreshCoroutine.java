/*
 * Coroutine body that asks the owning MirrorViewModel to ensure streaming. invoke makes a fresh
 * copy through create and runs its body at once; the body has no suspension point, so
 * ensureStreaming has been called before invoke returns unit, and each start gets its own instance
 * bound to the same owner.
 */
package app.ui7;

import kotlinx.coroutines.CoroutineScope;

public final class RefreshCoroutine extends f9.j implements m9.e_2 {
    public final MirrorViewModel owner;

    public RefreshCoroutine(MirrorViewModel owner, d9.d_2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Y8.z_2 unit = Y8.z_2.a;
        ((RefreshCoroutine) create((CoroutineScope) scope, (d9.d_2) continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final d9.d_2 create(Object value, d9.d_2 continuation) {
        return new RefreshCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        this.owner.ensureStreaming();
        return Y8.z_2.a;
    }
}
