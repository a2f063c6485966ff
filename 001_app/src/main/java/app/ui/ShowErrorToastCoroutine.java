/*
 * Coroutine body that shows a long toast with a string resource resolved from the stored context.
 * invoke creates a new instance sharing that context through create, and returns its body's
 * result, which is unit.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import kotlinx.coroutines.CoroutineScope;

public final class ShowErrorToastCoroutine extends f9.j implements m9.e_2 {
    public final Context context;

    public ShowErrorToastCoroutine(Context context, d9.d_2 continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final d9.d_2 create(Object receiver, d9.d_2 completion) {
        return new ShowErrorToastCoroutine(context, completion);
    }

    @Override
    public final Object invoke(Object obj0, Object obj1) {
        ShowErrorToastCoroutine invoked = (ShowErrorToastCoroutine) create(
                (CoroutineScope) obj0,
                (d9.d_2) obj1);
        Y8.z_2 unit = Y8.z_2.a;
        return invoked.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.a_2 singletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(result);

        // Toast.makeText needs a thread with a Looper, so the scope running this must provide one,
        // such as the main thread.
        String text = context.getString(2131820863);
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        return Y8.z_2.a;
    }

}
