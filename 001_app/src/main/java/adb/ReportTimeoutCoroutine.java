package adb;

import kotlinx.coroutines.CoroutineScope;

public final class ReportTimeoutCoroutine extends f9.j implements m9.e_2 {
    public final RemoteClient owner;
    public final m9.e_2 onResult;

    public ReportTimeoutCoroutine(RemoteClient remoteClient, m9.e_2 function2, d9.d_2 continuation) {
        super(2, continuation);
        this.owner = remoteClient;
        this.onResult = function2;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new ReportTimeoutCoroutine(this.owner, this.onResult, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object objInvokeSuspend = ((ReportTimeoutCoroutine) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
        return objInvokeSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        this.owner.connectionState.setValue(ConnectionState.ERROR);
        this.onResult.invoke("Connection timeout", Boolean.TRUE);
        return Y8.z_2.a;
    }
}
