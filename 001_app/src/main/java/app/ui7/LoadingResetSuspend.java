/*
 * Coroutine body that sets the captured isLoading state to false in one step, without suspending.
 */
package app.ui7;

import kotlinx.coroutines.CoroutineScope;

import e9.CoroutineSingletons;
import f9.SuspendLambda;
import d9.Continuation;
import i0.MutableState;
import m9.Function2;
import N9.ResultKt;
import Y8.Unit;

public final class LoadingResetSuspend extends SuspendLambda implements Function2 {
    public final MutableState isLoading;

    public LoadingResetSuspend(MutableState isLoading, Continuation completion) {
        super(2, completion);
        this.isLoading = isLoading;
    }

    @Override
    public final Continuation create( Object scope, Continuation completion) {
        // The scope argument is ignored; each create carries over only the same isLoading state.
        return new LoadingResetSuspend(isLoading, completion);
    }

    @Override
    public final Object invoke( Object scope, Object completion) {
        LoadingResetSuspend loader = (LoadingResetSuspend) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The value from invokeSuspend is dropped and Unit returned directly, which matches
        // because invokeSuspend never suspends.
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend( Object result) {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows a failed resume value; invoke always resumes with Unit, so it
        // passes on that path.
        ResultKt.throwOnFailure(result);
         Object marker = RemoteScreenKt.keyboardLayouts;
        Boolean off = Boolean.FALSE;
        isLoading.setValue(off);
        return Unit.INSTANCE;
    }
}
