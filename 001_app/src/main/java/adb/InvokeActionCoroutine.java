package adb;

import kotlinx.coroutines.CoroutineScope;

public final class InvokeActionCoroutine extends f9.j implements m9.e_2 {
    public final m9.a_2 action;

    public InvokeActionCoroutine(m9.a_2 function0, d9.d_2 continuation) {
        super(2, continuation);
        this.action = function0;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new InvokeActionCoroutine(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object objInvokeSuspend = ((InvokeActionCoroutine) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
        return objInvokeSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        this.action.invoke();
        return Y8.z_2.a;
    }
}
