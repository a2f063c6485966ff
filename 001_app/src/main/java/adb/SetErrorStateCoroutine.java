package adb;

import kotlinx.coroutines.CoroutineScope;

public final class SetErrorStateCoroutine extends f9.j implements m9.e_2 {
    public final RemoteClient owner;

    public SetErrorStateCoroutine(RemoteClient remoteClient, d9.d_2 continuation) {
        super(2, continuation);
        this.owner = remoteClient;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new SetErrorStateCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object objInvokeSuspend = ((SetErrorStateCoroutine) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
        return objInvokeSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        this.owner.connectionState.setValue(ConnectionState.ERROR);
        return Y8.z_2.a;
    }
}
