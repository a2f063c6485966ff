/*
 * Wraps a plain callback as a two-argument suspend lambda that runs it once. invoke builds a fresh
 * instance through create, bound to the given continuation, and calls invokeSuspend directly.
 * invokeSuspend has no suspension point, so the callback has finished by the time invoke returns
 * Unit.
 */
package app.ui7;

import kotlinx.coroutines.CoroutineScope;

public final class InvokeSuspendAction extends f9.SuspendLambda implements m9.Function2 {
    public final m9.Function0 action;

    public InvokeSuspendAction(m9.Function0 function0, d9.Continuation continuation) {
        super(2, continuation);
        this.action = function0;
    }

    @Override
    public final d9.Continuation create(Object value, d9.Continuation completion) {
        return new InvokeSuspendAction(this.action, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        InvokeSuspendAction it = (InvokeSuspendAction) create((CoroutineScope) scope, (d9.Continuation) continuation);
        Y8.Unit unit = Y8.Unit.INSTANCE;
        it.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.CoroutineSingletons suspended = e9.CoroutineSingletons.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        this.action.invoke();
        return Y8.Unit.INSTANCE;
    }
}
