package adb;

import android.widget.Toast;

import dev.talbera.atvtools.App;

import kotlinx.coroutines.CoroutineScope;

import app.service.AppHelpers;

public final class ShowToastCoroutine extends f9.j implements m9.e_2 {
    public final String message;

    public ShowToastCoroutine(String message, d9.d_2 continuation) {
        super(2, continuation);
        this.message = message;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new ShowToastCoroutine(this.message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object objInvokeSuspend = ((ShowToastCoroutine) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
        return objInvokeSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        App.companion.getClass();
        Toast.makeText(AppHelpers.getAppContext(), this.message, 1).show();
        return Y8.z_2.a;
    }
}
