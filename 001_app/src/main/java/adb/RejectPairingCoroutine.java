/*
 * Records a pairing-rejected message with the numeric status in a RemoteClient's error-message
 * flow, moves its connection state to ERROR, and then passes the same text to the onError
 * callback.
 */
package adb;

import kotlinx.coroutines.CoroutineScope;

public final class RejectPairingCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function1 onError;
    public final RemoteClient owner;
    public final int status;

    public RejectPairingCoroutine(RemoteClient remoteClient, int i, kotlin.jvm.functions.Function1 function1, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = remoteClient;
        this.status = i;
        this.onError = function1;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new RejectPairingCoroutine(this.owner, this.status, this.onError, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RejectPairingCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        RemoteClient remoteClient = this.owner;
        // With status 3 the stored text is "Pairing rejected by TV (status 3)"; the callback gets
        // an identical string that is built separately.
        remoteClient.errorMessageState.setValue("Pairing rejected by TV (status " + this.status + ")");
        // Both flows are set before onError runs, so code in the callback that reads the client's
        // flows finds the ERROR state and the message.
        remoteClient.connectionState.setValue(ConnectionState.ERROR);
        this.onError.invoke("Pairing rejected by TV (status " + this.status + ")");
        return kotlin.Unit.INSTANCE;
    }
}
