/*
 * Zero-argument handler whose mode is set by the constructor used. The (Context, view model,
 * state) constructor sets kind 0, which connects the saved device and leaves manual mode unless
 * the notification permission check stops it. The (view model, state, Context) constructor sets
 * kind 1, which pairs the address held in the state with the current pairing code.
 */
package app.ui4;

import android.content.Context;
import android.os.Build;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PermissionCheck implements Function0 {
    public final int kind;
    public final Context context;
    /**
     * Holds a boolean in kind 0 but the address String in kind 1, so the state passed in must
     * match the constructor used.
     */
    public final i0.b0_2 notificationPermissionGranted;
    public final PairingViewModel viewModel;

    public PermissionCheck(Context context, PairingViewModel pairingViewModel, i0.b0_2 mutableState) {
        this.kind = 0;
        this.context = context;
        this.viewModel = pairingViewModel;
        this.notificationPermissionGranted = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // On API 33 and later, a nonzero result from K4.a_2.h for POST_NOTIFICATIONS sets
                // the state to true and returns before connecting. Earlier versions always
                // connect.
                if (Build.VERSION.SDK_INT >= 33) {
                    Context context = this.context;
                    if (K4.a_2.h(context, "android.permission.POST_NOTIFICATIONS") != 0) {
                        this.notificationPermissionGranted.setValue(true);
                        return unit;
                    }
                }
                this.viewModel.connectSavedDevice();
                this.viewModel.setManualMode(false);
                return unit;
            default:
                String addr = (String) this.notificationPermissionGranted.getValue();
                PairingViewModel pairingViewModel = this.viewModel;
                pairingViewModel.pairDevice(addr, pairingViewModel.getPairingCode(), new MessageLambda(this.context, 0));
                return unit;
        }
    }

    public PermissionCheck(PairingViewModel pairingViewModel, i0.b0_2 mutableState, Context context) {
        this.kind = 1;
        this.viewModel = pairingViewModel;
        this.notificationPermissionGranted = mutableState;
        this.context = context;
    }
}
