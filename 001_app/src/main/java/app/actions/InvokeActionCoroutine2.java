/*
 * Suspend lambda that runs the captured Function0 once inside a coroutine. invoke uses create to
 * bind a new instance to the supplied continuation and calls invokeSuspend immediately. The body
 * has no suspension point, so onAction runs within that same call, its result is dropped, and
 * base.Unit.INSTANCE is returned.
 */
package app.actions;

import kotlinx.coroutines.CoroutineScope;

public final class InvokeActionCoroutine2 extends continuations.SuspendLambda implements functions.Function2 {
    public final functions.Function0 onAction;

    public InvokeActionCoroutine2(functions.Function0 function0, coroutinecore.Continuation continuation) {
        super(2, continuation);
        this.onAction = function0;
    }

    @Override
    public final coroutinecore.Continuation create(Object obj, coroutinecore.Continuation continuation) {
        return new InvokeActionCoroutine2(this.onAction, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InvokeActionCoroutine2) create((CoroutineScope) obj, (coroutinecore.Continuation) obj2)).invokeSuspend(base.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        results.ResultUtils.throwOnFailure(obj);
        this.onAction.invoke();
        return base.Unit.INSTANCE;
    }
}
