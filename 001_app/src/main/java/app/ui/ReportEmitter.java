package app.ui;

import kotlinx.coroutines.CoroutineScope;

/**
 * Passes callback to readyLiveData.e at most once for each owner.
 */
public final class ReportEmitter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final AdbViewModel owner;

    public ReportEmitter(AdbViewModel owner, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ReportEmitter(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReportEmitter reportEmitter = (ReportEmitter) create((CoroutineScope) obj, (kotlin.coroutines.Continuation)obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        reportEmitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        AdbViewModel owner1 = owner;
        // pending is set only after the call succeeds, so repeated runs do not attach callback
        // twice. If the call throws, a later run tries again.
        if (!owner1.pending) {
            androidx.lifecycle.F_2 liveData = owner1.readyLiveData;
            app.ui4.StateChangeObserver callback = owner1.callback;
            liveData.e(callback);
            owner1.pending = true;
        }
        return kotlin.Unit.INSTANCE;
    }
}
