/*
 * Wraps a no-argument Kotlin function in a two-argument suspend lambda so it can be launched in a
 * coroutine scope; create copies the stored action into a fresh instance, and invoke runs that
 * copy once.
 */
package adb;

import kotlinx.coroutines.CoroutineScope;

public final class InvokeActionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function0 action;

    public InvokeActionCoroutine(kotlin.jvm.functions.Function0 function0, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.action = function0;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new InvokeActionCoroutine(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InvokeActionCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // The action's own return value is dropped and Unit is returned instead; anything the
        // action throws propagates out of invokeSuspend to the coroutine.
        this.action.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
