package app.ui;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

/**
 * Appends items to historyBuffer and then trims it to at most timeoutMs entries.
 */
public final class BoundedListAppender extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final AdbViewModel owner;

    public final List items;

    public BoundedListAppender(AdbViewModel owner, List items, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new BoundedListAppender(owner, items, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BoundedListAppender appender = (BoundedListAppender) create((CoroutineScope) obj, (kotlin.coroutines.Continuation)obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        appender.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        AdbViewModel owner1 = owner;
        owner1.historyBuffer.addAll(items);
        t0.o_2 buffer = owner1.historyBuffer;
        int size = buffer.size();
        // timeoutMs serves as the entry cap here, not as a duration.
        int timeout = owner1.timeoutMs;
        // Drops the oldest entries beyond the limit
        if (size > timeout) {
            int size2 = buffer.size();
            // Example: 8 entries with a cap of 5 calls e with 0 and 3, which removes the oldest
            // three.
            buffer.e(0, size2 - timeout);
        }
        return kotlin.Unit.INSTANCE;
    }
}
