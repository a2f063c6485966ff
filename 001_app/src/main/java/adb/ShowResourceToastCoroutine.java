package adb;

import android.widget.Toast;

import dev.talbera.atvtools.App;
import dev.talbera.atvtools.R;

import kotlinx.coroutines.CoroutineScope;

import app.service.AppHelpers;

public final class ShowResourceToastCoroutine extends f9.j implements m9.e_2 {
    public ShowResourceToastCoroutine(int i, d9.d_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new ShowResourceToastCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object objInvokeSuspend = ((ShowResourceToastCoroutine) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
        return objInvokeSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        App.companion.getClass();
        Toast.makeText(AppHelpers.getAppContext(), AppHelpers.getAppContext().getString(R.string.must_be_paired), 0).show();
        return Y8.z_2.a;
    }
}
