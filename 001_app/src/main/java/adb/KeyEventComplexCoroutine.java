/*
 * Sends a "keyeventComplex" native call that carries two integers as its string arguments, taking
 * the namespace, Gson instance and scope from the application-wide NativeCallFactory; the
 * coroutine's value is whatever NativeCall.execute returns, or null.
 */
package adb;

import app.bridge.NativeCall;
import app.bridge.NativeCallFactory;
import app.bridge.ResponseModel;

import dev.talbera.atvtools.App;

import kotlinx.coroutines.CoroutineScope;

public final class KeyEventComplexCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int xValue;
    public final int yValue;

    /**
     * Both values are kept so that create can rebuild the lambda with the same pair for each new
     * continuation.
     */
    public KeyEventComplexCoroutine(int xValue, int yValue, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.xValue = xValue;
        this.yValue = yValue;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new KeyEventComplexCoroutine(this.xValue, this.yValue, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((KeyEventComplexCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            App.Companion.getClass();
            NativeCallFactory nativeCallFactory = App.callFactory;
            // If no factory is set yet, no call is made and the caller gets null, the same result
            // as a failure.
            if (nativeCallFactory == null) {
                return null;
            }
            // Each value becomes its decimal text, e.g. x 120 and y -4 give the arguments {"120",
            // "-4"}.
            String[] strArr = {String.valueOf(this.xValue), String.valueOf(this.yValue)};
            com.google.gson.Gson gsonHelper = NativeCallFactory.gson;
            CoroutineScope coroutineScope = NativeCallFactory.scope;
            String str = nativeCallFactory.namespace;
            NativeCall nativeCall = new NativeCall(str, "keyeventComplex", strArr, ResponseModel.class, gsonHelper, coroutineScope);
            return nativeCall.execute();
        } catch (Exception e) {
            return null;
        }
    }
}
