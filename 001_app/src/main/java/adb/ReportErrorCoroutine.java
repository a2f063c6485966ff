/*
 * Puts a RemoteClient into the ERROR connection state and reports an exception to a two-argument
 * callback as "ClassName: message" text, plus a flag that is true when the exception is an
 * SSLException or a subclass of it.
 */
package adb;

import javax.net.ssl.SSLException;

import kotlinx.coroutines.CoroutineScope;

public final class ReportErrorCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Exception error;
    public final RemoteClient owner;
    public final kotlin.jvm.functions.Function2 onResult;

    public ReportErrorCoroutine(RemoteClient remoteClient, kotlin.jvm.functions.Function2 function2, Exception exc, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = remoteClient;
        this.onResult = function2;
        this.error = exc;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ReportErrorCoroutine(this.owner, this.onResult, this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportErrorCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        RemoteClient remoteClient = this.owner;
        // Unlike ReportExceptionCoroutine, this leaves the client's error-message flow unchanged.
        remoteClient.connectionState.setValue(ConnectionState.ERROR);
        Exception exc = this.error;
        // An SSLHandshakeException with message "bad cert" gives "SSLHandshakeException: bad cert"
        // and the flag true; a null message appears as the text "null".
        String str = exc.getClass().getSimpleName() + ": " + exc.getMessage();
        remoteClient.getClass();
        this.onResult.invoke(str, exc instanceof SSLException);
        return kotlin.Unit.INSTANCE;
    }
}
