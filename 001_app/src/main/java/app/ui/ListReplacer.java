package app.ui;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

/**
 * Replaces the whole of stderrBuffer with items.
 */
public final class ListReplacer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final AdbViewModel owner;

    public final List items;

    public ListReplacer(AdbViewModel owner, List items, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ListReplacer(owner, items, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ListReplacer) create((CoroutineScope) obj, (kotlin.coroutines.Continuation)obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        AdbViewModel owner1 = owner;
        // The buffer is cleared first so it ends up holding exactly items in their order. The
        // coroutine's result is what addAll returns, not Unit.
        owner1.stderrBuffer.clear();
        return owner1.stderrBuffer.addAll(items);
    }
}
