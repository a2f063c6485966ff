/*
 * Checks whether the device host accepts a TCP connection on port 15020 by opening a socket and
 * closing it at once. The coroutine body returns a boxed Boolean rather than Unit: true when both
 * the connect and the close complete, and false when any Throwable is raised along the way.
 */
package app.ui5;

import dev.talbera.atvtools.App;

import java.net.Socket;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * 检查能否连接到设备的 15020 端口
 */
public final class ConnectivityCheck extends SuspendLambda implements Function2 {

    public Object result;

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        ConnectivityCheck instance = new ConnectivityCheck(2, continuation);
        // The scope passed to create is kept in result, where invokeSuspend reads it back.
        instance.result = scope;
        return instance;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ConnectivityCheck) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineScope coroutineScope = (CoroutineScope) result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        Object outcome;
        try {
            App.Companion.getClass();
            String host = App.device.host;
            new Socket(host, 15020).close();
            outcome = Unit.INSTANCE;
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
        }
        boolean reachable = !(outcome instanceof Result.Failure);
        return reachable;
    }

    public ConnectivityCheck(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
