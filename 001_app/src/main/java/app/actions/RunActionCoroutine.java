package app.actions;

import kotlinx.coroutines.CoroutineScope;

/**
 * Invokes onAction once, inside the launching coroutine. It never suspends, and any exception from
 * onAction propagates out of invokeSuspend.
 */
public final class RunActionCoroutine extends continuations.SuspendLambda implements functions.Function2 {
    public final functions.Function0 onAction;

    public RunActionCoroutine(functions.Function0 function0, coroutinecore.Continuation continuation) {
        super(2, continuation);
        this.onAction = function0;
    }

    @Override
    public final coroutinecore.Continuation create(Object obj, coroutinecore.Continuation continuation) {
        return new RunActionCoroutine(this.onAction, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RunActionCoroutine) create((CoroutineScope) obj, (coroutinecore.Continuation) obj2)).invokeSuspend(base.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, so onAction does not run.
        results.ResultUtils.throwOnFailure(obj);
        this.onAction.invoke();
        return base.Unit.INSTANCE;
    }
}
