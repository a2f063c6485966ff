/*
 * Suspend lambda that sets the isBusy state of the captured InstallViewModel to false. invoke uses
 * create to make a fresh instance bound to the given continuation and runs its invokeSuspend
 * straight away. The body has no suspension point, so the state change finishes within that call,
 * which then returns base.Unit.INSTANCE.
 */
package app.actions;

import kotlinx.coroutines.CoroutineScope;

public final class ClearFlagCoroutine extends continuations.SuspendLambda implements functions.Function2 {
    public final InstallViewModel holder;

    public ClearFlagCoroutine(InstallViewModel installViewModel, coroutinecore.Continuation continuation) {
        super(2, continuation);
        this.holder = installViewModel;
    }

    @Override
    public final coroutinecore.Continuation create(Object obj, coroutinecore.Continuation continuation) {
        return new ClearFlagCoroutine(this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearFlagCoroutine) create((CoroutineScope) obj, (coroutinecore.Continuation) obj2)).invokeSuspend(base.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        results.ResultUtils.throwOnFailure(obj);
        this.holder.isBusy.setValue(Boolean.FALSE);
        return base.Unit.INSTANCE;
    }
}
