package app.ui;

import kotlinx.coroutines.CoroutineScope;

/**
 * Empties historyBuffer from inside a coroutine.
 */
public final class QueueClearer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final AdbViewModel owner;

    public QueueClearer(AdbViewModel owner, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new QueueClearer(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        QueueClearer queueClearer = (QueueClearer) create((CoroutineScope) obj, (kotlin.coroutines.Continuation)obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        queueClearer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // This does not touch stderrBuffer. Only the history entries are removed.
        owner.historyBuffer.clear();
        return kotlin.Unit.INSTANCE;
    }
}
