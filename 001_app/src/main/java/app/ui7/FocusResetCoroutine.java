/*
 * Sets the shared flagState to false when run and finishes at once, without suspending. invoke
 * builds a fresh coroutine through create, which copies only flagState, then runs that coroutine's
 * body directly with Unit, so each call resets the same state object.
 */
package app.ui7;

import kotlinx.coroutines.CoroutineScope;

import lang.Unit;
import continuation.Continuation;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import runtime.MutableState;
import functions.Function2;
import result.ResultUtils;

/**
 * Coroutine that resets the flag state to false.
 */
public final class FocusResetCoroutine extends SuspendLambda implements Function2 {
    public final MutableState flagState;

    public FocusResetCoroutine(MutableState flagState, Continuation continuation) {
        super(2, continuation);
        this.flagState = flagState;
    }

    @Override
    public Continuation create(Object result, Continuation continuation) {
        // The scope argument is dropped; only flagState carries over.
        return new FocusResetCoroutine(this.flagState, continuation);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        FocusResetCoroutine coroutine = (FocusResetCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure, so in that case the flag is left unchanged.
        ResultUtils.throwOnFailure(result);

        MutableState flagState = this.flagState;
        Object waitFocusRequester = RemoteScreenKt.keyboardLayouts;
        flagState.setValue(false);
        return Unit.INSTANCE;
    }
}
