/*
 * Reacts to a BillingEvent only while the loading holder reads true. On ordinals 1, 5 and 6 it
 * sets loading to false and shows a long toast; every other ordinal leaves everything unchanged.
 */
package app.service;

import android.content.Context;
import android.widget.Toast;

import app.billing.BillingEvent;
import app.billing.BillingRepository;

import java.util.List;

public final class ToastHelper {
    public final Context context;
    public final i0.b0_2 loading;
    public final Y8.o_2 state;

    public ToastHelper(Context context, i0.b0_2 loading, Y8.o_2 state) {
        this.context = context;
        this.loading = loading;
        this.state = state;
    }

    public final void showStatusToast(BillingEvent billingEvent) {
        i0.b0_2 mutableState = this.loading;
        if (MainScreensKt.readBoolean(mutableState)) {
            int ordinal = billingEvent.ordinal();
            Context context = this.context;
            // Ordinals 1 and 6 reach the shared toast below. Ordinal 5 picks one of two strings,
            // depending on whether the list in the repository state is empty.
            if (ordinal != 1) {
                if (ordinal == 5) {
                    // Loading is cleared before the toast, so a second matching event finds it
                    // false and shows nothing.
                    mutableState.setValue(Boolean.FALSE);
                    Toast.makeText(context, ((List) ((BillingRepository) this.state.getValue()).state.getValue()).isEmpty() ? 2131821496 : 2131821498, 1).show();
                    return;
                }
                if (ordinal != 6) {
                    return;
                }
            }
            mutableState.setValue(Boolean.FALSE);
            Toast.makeText(context, 2131821495, 1).show();
        }
    }
}
