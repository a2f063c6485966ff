/*
 * Reports a connection timeout: the RemoteClient's state becomes ERROR, and the two-argument
 * callback receives the fixed text "Connection timeout" with Boolean.TRUE as its second argument.
 */
package adb;

import kotlinx.coroutines.CoroutineScope;

public final class ReportTimeoutCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final RemoteClient owner;
    public final kotlin.jvm.functions.Function2 onResult;

    public ReportTimeoutCoroutine(RemoteClient remoteClient, kotlin.jvm.functions.Function2 function2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = remoteClient;
        this.onResult = function2;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ReportTimeoutCoroutine(this.owner, this.onResult, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportTimeoutCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // The error-message flow is not written here, so it keeps whatever value it held before.
        this.owner.connectionState.setValue(ConnectionState.ERROR);
        // The state is set first, so the callback runs with the client already in ERROR.
        this.onResult.invoke("Connection timeout", Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
