package app.ui;

import kotlinx.coroutines.CoroutineScope;

/**
 * Copies targetState's float into sourceState when the two differ.
 */
public final class FloatSyncer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final i0.f0_2 sourceState;

    public final i0.f0_2 targetState;

    public FloatSyncer(i0.f0_2 sourceState, i0.f0_2 targetState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.sourceState = sourceState;
        this.targetState = targetState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FloatSyncer(sourceState, targetState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FloatSyncer floatSyncer = (FloatSyncer) create((CoroutineScope) obj, (kotlin.coroutines.Continuation)obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        floatSyncer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        i0.f0_2 state = sourceState;
        float fValue = state.j();
        i0.f0_2 state2 = targetState;
        float cValue = FloatValues.floatValueOf(state2);
        // This is an exact comparison, so any difference triggers a write. A NaN never equals
        // itself, so a NaN target writes on every run.
        if (fValue != cValue) {
            // The target is read again rather than reusing cValue, so a change between the two
            // reads is what gets written.
            float cValue2 = FloatValues.floatValueOf(state2);
            state.k(cValue2);
        }
        return kotlin.Unit.INSTANCE;
    }
}
