/*
 * Records an exception on a RemoteClient by storing "ClassName: message" in its error-message flow
 * and switching the connection state to ERROR, then passes a shorter "Error: message" text to
 * onError.
 */
package adb;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ReportExceptionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Exception error;
    public final kotlin.jvm.functions.Function1 onError;
    public final RemoteClient owner;

    public ReportExceptionCoroutine(RemoteClient remoteClient, Exception exc, kotlin.jvm.functions.Function1 function1, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = remoteClient;
        this.error = exc;
        this.onError = function1;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ReportExceptionCoroutine(this.owner, this.error, this.onError, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportExceptionCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        RemoteClient remoteClient = this.owner;
        MutableStateFlow mutableStateFlow = remoteClient.errorMessageState;
        Exception exc = this.error;
        // An IOException with message "refused" is stored as "IOException: refused"; a null
        // message is rendered as "null".
        mutableStateFlow.setValue(exc.getClass().getSimpleName() + ": " + exc.getMessage());
        // The message is set before ERROR, and both are in place before onError runs.
        remoteClient.connectionState.setValue(ConnectionState.ERROR);
        // The callback text omits the class name, so for the same exception it receives "Error:
        // refused".
        this.onError.invoke("Error: " + exc.getMessage());
        return kotlin.Unit.INSTANCE;
    }
}
