/*
 * Coroutine body bound to one SwipeEventData: c builds a fresh instance through e and runs h on
 * it, and h passes the stored event to androidx.lifecycle.g.u.
 */
package dev.talbera.atvtoolsserver;

import kotlinx.coroutines.internal.ContextScope;

/**
 * Same body as InjectMotionTask, bound to its own SwipeEventData.
 */
public final class TaskContinuationB extends V.g implements Z.p_2 {
    /**
     * Each instance created by e carries over this same event.
     */
    public final SwipeEventData owner;

    public TaskContinuationB(SwipeEventData swipeEventData, T.e_2 continuation) {
        super(continuation);
        this.owner = swipeEventData;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        // The first argument must be an h0.x_2 and the second a T.e_2; other types throw
        // ClassCastException.
        return ((TaskContinuationB) e((h0.x_2) obj, (T.e_2) obj2)).h(R.i_2.a);
    }

    @Override
    public final T.e_2 e(Object obj, T.e_2 continuation) {
        return new TaskContinuationB(this.owner, continuation);
    }

    @Override
    public final Object h(Object obj) {
        // The incoming result goes to t.d_2.J before the event is handled.
        t.d_2.J(obj);
        ContextScope scope = InjectorGlobals.scope;
        androidx.lifecycle.g.u(this.owner);
        return R.i_2.a;
    }
}
