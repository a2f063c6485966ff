/*
 * Clears the busy flag through RemoteScreenKt.setActive, then shows one string resource as a
 * message. The message goes through MainScreensKt.showToast or a plain Toast, depending on
 * useForegroundService. invoke builds a fresh copy with create and runs invokeSuspend straight
 * away.
 */
package app.ui7;

import android.content.Context;
import android.widget.Toast;

import dev.talbera.atvtools.DeviceForegroundService;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.service.MainScreensKt;

public final class ShowStatusMessageAction extends f9.j implements m9.e_2 {

    public final Context context;
    public final boolean useForegroundService;
    public final i0.b0_2 busyState;

    /**
     * The parameter order (context, continuation, busy holder, flag) differs from the field order.
     * create must pass its values in this order.
     */
    public ShowStatusMessageAction(Context context, d9.d_2 continuation, i0.b0_2 mutableState, boolean z) {
        super(2, continuation);
        this.context = context;
        this.useForegroundService = z;
        this.busyState = mutableState;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new ShowStatusMessageAction(this.context, continuation, this.busyState, this.useForegroundService);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowStatusMessageAction showStatusMessageAction = (ShowStatusMessageAction) create((CoroutineScope) obj, (d9.d_2) obj2);
        Y8.z_2 unit = Y8.z_2.a;
        showStatusMessageAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        i0.b0_2 mutableState = this.busyState;
        Context context = this.context;
        // The flag is cleared first, so it reads false whichever branch then shows the message.
        RemoteScreenKt.setActive(mutableState, false);
        String string = context.getString(2131820639);
        if (this.useForegroundService) {
            MutableStateFlow serviceState = DeviceForegroundService.serviceState;
            MainScreensKt.showToast(context, string);
        } else {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, string, 0).show();
        }
        return Y8.z_2.a;
    }
}
