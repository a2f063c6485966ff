/*
 * Coroutine body that sends its command string through TcpClient.instance when that client exists
 * and is not closed, finishing in one step without suspending; the outcome is wrapped in Result
 * rather than thrown.
 */
package app.ui7;

import kotlinx.coroutines.CoroutineScope;

import e9.CoroutineSingletons;
import f9.SuspendLambda;
import d9.Continuation;
import m9.Function2;
import N9.ResultKt;
import Y8.Result;
import Y8.Unit;
import app.audiostream.TcpClient;

public final class CommandSendSuspend extends SuspendLambda implements Function2 {
    public Object scope;
    public final String command;

    public CommandSendSuspend( String command, Continuation completion) {
        super(2, completion);
        this.command = command;
    }

    /**
     * Each create builds a fresh instance holding the same command and the given scope; invoke
     * resumes it straight away with Unit.
     */
    @Override
    public final Continuation create( Object scope,  Continuation completion) {
         CommandSendSuspend commandSend = new CommandSendSuspend(command, completion);
        commandSend.scope = scope;
        return commandSend;
    }

    @Override
    public final Object invoke( Object scope, Object completion) {
        return ((CommandSendSuspend) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend( Object result) {
         CoroutineScope scope = (CoroutineScope) this.scope;
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
         String command = this.command;
        Object outcome;
        try {
             TcpClient client = TcpClient.instance;
            outcome = null;
            // A closed client is handled like a missing one: nothing is sent and the Result holds
            // null instead of Unit.
            if (client == null || client.closed) {
                client = null;
            }
            if (client != null) {
                client.send(command);
                outcome = Unit.INSTANCE;
            }
        } catch (Throwable error) {
            // A throw from send is caught and turned into a failure value by
            // ResultKt.createFailure, so the caller sees it only inside the returned Result.
            outcome = ResultKt.createFailure(error);
        }
        return new Result(outcome);
    }
}
