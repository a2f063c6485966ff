/*
 * Coroutine body that turns one shared state holder on by calling RemoteScreenKt.setActive with
 * true, then returns Unit without suspending.
 */
package app.ui7;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SetFlagAction extends SuspendLambda implements Function2 {
    public final i0.b0_2 flag;

    public SetFlagAction(i0.b0_2 mutableState, Continuation continuation) {
        super(2, continuation);
        this.flag = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetFlagAction(this.flag, continuation);
    }

    /**
     * Creates a fresh instance holding the same state object and runs it at once; the first
     * argument must be a CoroutineScope or the cast throws.
     */
    public final Object invoke(Object obj, Object obj2) {
        return ((SetFlagAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Goes through setActive instead of writing the holder directly.
        RemoteScreenKt.setActive(this.flag, true);
        return Unit.INSTANCE;

    }
}
