/*
 * Coroutine body that copies the app's enabled flag into stateFlow. When the flag is true it first
 * shows the notification-rights message as a Toast with duration 1 (Toast.LENGTH_LONG).
 */
package app.ui7;

import android.content.Context;
import android.widget.Toast;

import dev.talbera.atvtools.App;
import dev.talbera.atvtools.R;

import kotlinx.coroutines.CoroutineScope;

public final class UpdateStateSuspend extends f9.j implements m9.e_2 {
    public final Context $context;
    public final i0.b0_2 stateFlow;

    public UpdateStateSuspend(Context context, i0.b0_2 mutableState, d9.d_2 continuation) {
        super(2, continuation);
        this.$context = context;
        this.stateFlow = mutableState;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new UpdateStateSuspend(this.$context, this.stateFlow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateStateSuspend) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        // The flag is read only once, so the toast and the stored value always come from the same
        // reading.
        boolean enabled = App.Companion.getInstance().enabled;
        if (enabled) {
            Toast.makeText(this.$context, this.$context.getString(R.string.message_enable_notification_rights), 1).show();
        }
        i0.C_2 localDimens = ComposeScreens.LocalDimens;
        // The boolean is boxed when stored; a false flag is still written, after no toast has been
        // shown.
        this.stateFlow.setValue(enabled);
        return Y8.z_2.a;
    }
}
