package dev.talbera.atvtoolsserver;

import kotlinx.coroutines.internal.ContextScope;

/**
 * Body passes the owning SwipeEventData to androidx.lifecycle.g.u. TaskContinuationB and C share
 * this body.
 */
public final class TaskContinuationA extends V.g implements Z.p_2 {
    public final SwipeEventData owner;

    public TaskContinuationA(SwipeEventData swipeEventData, T.e_2 continuation) {
        super(continuation);
        this.owner = swipeEventData;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        // Each call builds a fresh instance through e. obj must be an h0.x_2 or the cast throws.
        return ((TaskContinuationA) e((h0.x_2) obj, (T.e_2) obj2)).h(R.i_2.a);
    }

    @Override
    public final T.e_2 e(Object obj, T.e_2 continuation) {
        return new TaskContinuationA(this.owner, continuation);
    }

    @Override
    public final Object h(Object obj) {
        t.d_2.J(obj);
        ContextScope scope = InjectorGlobals.scope;
        androidx.lifecycle.g.u(this.owner);
        return R.i_2.a;
    }
}
