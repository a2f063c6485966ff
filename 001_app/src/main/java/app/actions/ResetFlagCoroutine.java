/*
 * Coroutine body that clears the isBusy flag of the captured InstallViewModel by setting it to
 * Boolean.FALSE. create copies the view model reference into a new instance for each continuation,
 * and invoke runs that copy's invokeSuspend at once. Nothing in the body suspends, so the state is
 * updated before invoke returns base.Unit.INSTANCE.
 */
package app.actions;

import kotlinx.coroutines.CoroutineScope;

public final class ResetFlagCoroutine extends continuations.SuspendLambda implements functions.Function2 {
    public final InstallViewModel holder;

    public ResetFlagCoroutine(InstallViewModel installViewModel, coroutinecore.Continuation continuation) {
        super(2, continuation);
        this.holder = installViewModel;
    }

    @Override
    public final coroutinecore.Continuation create(Object obj, coroutinecore.Continuation continuation) {
        return new ResetFlagCoroutine(this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetFlagCoroutine) create((CoroutineScope) obj, (coroutinecore.Continuation) obj2)).invokeSuspend(base.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        results.ResultUtils.throwOnFailure(obj);
        this.holder.isBusy.setValue(Boolean.FALSE);
        return base.Unit.INSTANCE;
    }
}
