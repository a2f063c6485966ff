/*
 * Coroutine body that sets the captured `MutableState` to false once and finishes without
 * suspending. `create` ignores its argument, so every instance built from this one resets the same
 * state.
 */
package app.ui7;

import app.continuation.Continuation;
import app.core.Unit;
import app.coroutines.SuspendLambda;
import app.functions.Function2;
import app.intrinsics.CoroutineSingletons;
import app.results.ResultUtils;
import app.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

public final class ResetFlagLambda extends SuspendLambda implements Function2 {
    public final MutableState state;
    public ResetFlagLambda(MutableState state, Continuation completion) {
        super(2, completion);
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ResetFlagLambda(state, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetFlagLambda)this.create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendSignal = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.checkFailure(result);
        Object keyboardLayouts = RemoteScreenKt.keyboardLayouts;
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
