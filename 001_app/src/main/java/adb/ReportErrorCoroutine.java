package adb;

import javax.net.ssl.SSLException;

import kotlinx.coroutines.CoroutineScope;

public final class ReportErrorCoroutine extends f9.j implements m9.e_2 {
    public final Exception error;
    public final RemoteClient owner;
    public final m9.e_2 onResult;

    public ReportErrorCoroutine(RemoteClient remoteClient, m9.e_2 function2, Exception exc, d9.d_2 continuation) {
        super(2, continuation);
        this.owner = remoteClient;
        this.onResult = function2;
        this.error = exc;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new ReportErrorCoroutine(this.owner, this.onResult, this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object objInvokeSuspend = ((ReportErrorCoroutine) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
        return objInvokeSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        RemoteClient remoteClient = this.owner;
        remoteClient.connectionState.setValue(ConnectionState.ERROR);
        Exception exc = this.error;
        String str = exc.getClass().getSimpleName() + ": " + exc.getMessage();
        remoteClient.getClass();
        this.onResult.invoke(str, exc instanceof SSLException);
        return Y8.z_2.a;
    }
}
