package dev.talbera.atvtools;

import G1.i_2;
import G1.r_2;

import logging.Logger;

import android.app.Notification;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import v2.c_2;

import v9.l_2;

/**
 * Handles the pairing notification's inline reply and cancel actions and relays each as a local
 * broadcast.
 */
public final class PairingNotificationService$PairingCodeReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(final Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        intent.getAction();
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // The hash code only picks a branch and equals confirms it; unknown actions are ignored.
        switch (action.hashCode()) {
            case 190920263:
                if (action.equals("dev.talbera.atvtools.PAIRING_CODE_ENTERED")) {
                    Bundle resultsFromIntent = RemoteInput.getResultsFromIntent(intent);
                    String string = null;
                    // Missing reply results or a missing key both leave the code null.
                    CharSequence charSequence = resultsFromIntent != null ? resultsFromIntent.getCharSequence("key_pairing_code_input") : null;
                    if (charSequence != null) {
                        string = charSequence.toString();
                    }
                    // Null input, or input rejected by l_2.K0, is logged and never forwarded.
                    if (string != null && !l_2.K0(string)) {
                        String title = context.getString(R.string.pairing_in_progress);
                        String text = context.getString(R.string.pairing_in_progress_content);
                        i_2 builder = new i_2(context, "pairing_channel");
                        builder.x.icon = R.drawable.ic_tv_white;
                        builder.e = i_2.c(title);
                        builder.f = i_2.c(text);
                        builder.j = 1;
                        builder.d(2, true);
                        builder.d(8, true);
                        builder.m = 0;
                        builder.n = 0;
                        builder.o = true;
                        Notification notification = builder.b();
                        // A SecurityException from posting the progress notification is only
                        // logged, so the code is still forwarded.
                        try {
                            new r_2(context).a(notification);
                        } catch (SecurityException e) {
                            Logger.logD(new Object[0]);
                        }
                        Intent receivedIntent = new Intent("dev.talbera.atvtools.PAIRING_CODE_RECEIVED");
                        receivedIntent.putExtra("pairing_code", l_2.p1(string).toString());
                        c_2.a(context).b(receivedIntent);
                        return;
                    }
                    Logger.logW();
                }
                break;
            case 1865427758:
                if (action.equals("dev.talbera.atvtools.CANCEL_PAIRING")) {
                    // A failed cancel of notification 1001 is logged, and the cancelled broadcast
                    // is still sent.
                    try {
                        new r_2(context).b.cancel(null, 1001);
                    } catch (Exception e) {
                        Logger.logD(new Object[0]);
                    }
                    Intent cancelledIntent = new Intent("dev.talbera.atvtools.PAIRING_CANCELLED");
                    c_2.a(context).b(cancelledIntent);
                    return;
                }
                break;
        }
    }
}
