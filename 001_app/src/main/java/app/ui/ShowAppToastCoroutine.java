/*
 * Coroutine body that shows a short toast with a string resource, using AppHelpers.getAppContext()
 * for both the text lookup and the toast. create always builds a two-argument instance, and invoke
 * creates a new one and returns whatever its body returns.
 */
package app.ui;

import android.widget.Toast;

import app.service.AppHelpers;

import dev.talbera.atvtools.App;

import kotlinx.coroutines.CoroutineScope;

public final class ShowAppToastCoroutine extends f9.j implements m9.e_2 {
    public ShowAppToastCoroutine(int arity, d9.d_2 continuation) {
        super(arity, continuation);

    }

    @Override
    public final d9.d_2 create(Object receiver, d9.d_2 completion) {
        return new ShowAppToastCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object obj0, Object obj1) {
        ShowAppToastCoroutine invoked = (ShowAppToastCoroutine) create(
                (CoroutineScope) obj0,
                (d9.d_2) obj1);
        Y8.z_2 unit = Y8.z_2.a;
        return invoked.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.a_2 singletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(result);

        // getClass() on App.Companion fails with NullPointerException if it is null.
        App.Companion.getClass();
        Toast.makeText(AppHelpers.getAppContext(), AppHelpers.getAppContext().getString(2131820861), Toast.LENGTH_SHORT).show();
        return Y8.z_2.a;
    }
}
