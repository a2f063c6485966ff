/*
 * Coroutine body tied to a single SwipeEventData. c creates a new instance through e and calls h,
 * which hands the event to androidx.lifecycle.g.u.
 */
package dev.talbera.atvtoolsserver;

import kotlinx.coroutines.internal.ContextScope;

/**
 * Same body as InjectMotionTask and B, for its own SwipeEventData.
 */
public final class TaskContinuationC extends V.g implements Z.p_2 {
    /**
     * e copies this event into every new instance it creates.
     */
    public final SwipeEventData owner;

    public TaskContinuationC(SwipeEventData swipeEventData, T.e_2 continuation) {
        super(continuation);
        this.owner = swipeEventData;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        // A ClassCastException follows if the arguments are not an h0.x_2 and a T.e_2.
        return ((TaskContinuationC) e((h0.x_2) obj, (T.e_2) obj2)).h(R.i_2.a);
    }

    @Override
    public final T.e_2 e(Object obj, T.e_2 continuation) {
        return new TaskContinuationC(this.owner, continuation);
    }

    @Override
    public final Object h(Object obj) {
        // t.d_2.J receives the result first, before the event is passed on.
        t.d_2.J(obj);
        ContextScope scope = InjectorGlobals.scope;
        androidx.lifecycle.g.u(this.owner);
        return R.i_2.a;
    }
}
