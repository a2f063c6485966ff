package app.ui;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;

/**
 * Replaces stderrBuffer's contents with the given ArrayList.
 */
public final class ListRefresher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final AdbViewModel owner;

    public final ArrayList items;

    public ListRefresher(AdbViewModel owner, ArrayList items, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ListRefresher(owner, items, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ListRefresher) create((CoroutineScope) obj, (kotlin.coroutines.Continuation)obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        AdbViewModel owner1 = owner;
        // Clearing comes first so the buffer ends up matching items exactly. addAll's boolean is
        // returned as the coroutine's result.
        owner1.stderrBuffer.clear();
        return owner1.stderrBuffer.addAll(items);
    }
}
