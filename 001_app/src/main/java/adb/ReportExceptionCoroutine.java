package adb;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ReportExceptionCoroutine extends f9.j implements m9.e_2 {
    public final Exception error;
    public final m9.c_2 onError;
    public final RemoteClient owner;

    public ReportExceptionCoroutine(RemoteClient remoteClient, Exception exc, m9.c_2 function1, d9.d_2 continuation) {
        super(2, continuation);
        this.owner = remoteClient;
        this.error = exc;
        this.onError = function1;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new ReportExceptionCoroutine(this.owner, this.error, this.onError, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object objInvokeSuspend = ((ReportExceptionCoroutine) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
        return objInvokeSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        RemoteClient remoteClient = this.owner;
        MutableStateFlow mutableStateFlow = remoteClient.errorMessageState;
        Exception exc = this.error;
        mutableStateFlow.setValue(exc.getClass().getSimpleName() + ": " + exc.getMessage());
        remoteClient.connectionState.setValue(ConnectionState.ERROR);
        this.onError.invoke("Error: " + exc.getMessage());
        return Y8.z_2.a;
    }
}
