package adb;

import kotlinx.coroutines.CoroutineScope;

public final class RejectPairingCoroutine extends f9.j implements m9.e_2 {
    public final m9.c_2 onError;
    public final RemoteClient owner;
    public final int status;

    public RejectPairingCoroutine(RemoteClient remoteClient, int i, m9.c_2 function1, d9.d_2 continuation) {
        super(2, continuation);
        this.owner = remoteClient;
        this.status = i;
        this.onError = function1;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new RejectPairingCoroutine(this.owner, this.status, this.onError, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object objInvokeSuspend = ((RejectPairingCoroutine) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
        return objInvokeSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        RemoteClient remoteClient = this.owner;
        remoteClient.errorMessageState.setValue("Pairing rejected by TV (status " + this.status + ")");
        remoteClient.connectionState.setValue(ConnectionState.ERROR);
        this.onError.invoke("Pairing rejected by TV (status " + this.status + ")");
        return Y8.z_2.a;
    }
}
