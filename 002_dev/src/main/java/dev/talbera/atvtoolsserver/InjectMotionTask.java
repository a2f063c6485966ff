package dev.talbera.atvtoolsserver;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Body passes the owning SwipeEventData to Injector.injectMotion. TaskContinuationB and C share
 * this body.
 */
public final class InjectMotionTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SwipeEventData owner;

    public InjectMotionTask(SwipeEventData swipeEventData, Continuation continuation) {
        super(2, continuation);
        this.owner = swipeEventData;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a fresh instance through create. scope must be a CoroutineScope or the cast throws.
        return ((InjectMotionTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new InjectMotionTask(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Injector.injectMotion(this.owner);
        return Unit.INSTANCE;
    }
}
