/*
 * Wraps a StateAction so it can run as a coroutine block. The body calls the action's invoke once
 * and returns without suspending. create copies the same action into a new instance for each
 * continuation, and invoke casts its first argument to CoroutineScope before running.
 */
package app.ui6;

import kotlinx.coroutines.CoroutineScope;

public final class InvokeActionCoroutine extends f9.j implements m9.e_2 {
    public final StateAction $action;

    public InvokeActionCoroutine(StateAction stateAction, d9.d_2 continuation) {
        super(2, continuation);
        this.$action = stateAction;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new InvokeActionCoroutine(this.$action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InvokeActionCoroutine) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        this.$action.invoke();
        return Y8.z_2.a;
    }
}
