/*
 * Coroutine body that sends the command string "70\n" through CommandSender when App.device has a
 * non-null connection, and otherwise does nothing. It never suspends and always finishes with
 * Unit.
 */
package app.ui5;

import app.remote.CommandSender;

import dev.talbera.atvtools.App;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * 已连接时发送命令 70
 */
public final class CheckAndNotify extends SuspendLambda implements Function2 {

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Each start gets a fresh instance, because the lambda captures nothing except its
        // continuation.
        return new CheckAndNotify(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CheckAndNotify) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons v0 = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        App.Companion.getClass();
        // With a null connection no send is attempted and no error is raised.
        if (App.device.connection != null) {
            CommandSender.send("70\n");
        }
        return Unit.INSTANCE;
    }

    public CheckAndNotify(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
