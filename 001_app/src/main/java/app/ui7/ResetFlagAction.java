/*
 * Coroutine body that sets one shared boolean state holder to false and returns Unit without
 * suspending. Each invocation goes through create, so every new instance carries the same holder.
 */
package app.ui7;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ResetFlagAction extends SuspendLambda implements Function2 {
    public final i0.b0_2 flag;

    public ResetFlagAction(i0.b0_2 mutableState, Continuation continuation) {
        super(2, continuation);
        this.flag = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetFlagAction(this.flag, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((ResetFlagAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        i0.b0_2 mutableState = this.flag;
        Object defaultState = RemoteScreenKt.defaultState;
        // Writes a boxed Boolean false; readers see false afterwards whatever the previous value
        // was, including when it was already false.
        mutableState.setValue(false);
        return Unit.INSTANCE;

    }
}
