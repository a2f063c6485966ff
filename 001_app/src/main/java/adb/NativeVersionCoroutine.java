/*
 * Coroutine body that asks NativeBridge for its version number and yields it boxed as an Integer.
 * invoke returns whatever the fresh copy's invokeSuspend produces instead of Unit, so the caller
 * receives that Integer as the coroutine's result.
 */
package adb;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import nativebridge.NativeBridge;

public final class NativeVersionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public NativeVersionCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new NativeVersionCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Unit unit = Unit.INSTANCE;
        Continuation continuation = (Continuation) completion;
        return ((NativeVersionCoroutine) create((CoroutineScope) scope, continuation)).invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result handed in on resumption is rethrown here, before the native call is
        // made.
        ResultKt.throwOnFailure(result);
        int version = NativeBridge.getVersion();
        return new Integer(version);
    }
}
