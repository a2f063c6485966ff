/*
 * Clears an InstallViewModel's busy flag as a coroutine body that never suspends. create binds a
 * fresh copy to the same view model, and invoke runs that copy's invokeSuspend immediately and
 * returns Unit.
 */
package app.actions;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearLoadingCoroutine extends SuspendLambda implements Function2 {
    public final InstallViewModel viewModel;

    public ClearLoadingCoroutine(InstallViewModel installViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = installViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearLoadingCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The returned Unit does not depend on invokeSuspend's result, which is discarded.
        ClearLoadingCoroutine create = (ClearLoadingCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Sets FALSE unconditionally, so a call when the flag is already clear has no further
        // effect.
        this.viewModel.isBusy.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
