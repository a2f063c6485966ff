/*
 * Listens for two broadcast actions around pairing with a device. When a pairing code arrives as a
 * notification reply, it shows an ongoing progress notification and forwards the trimmed code in a
 * local broadcast. A cancel action removes that notification and sends a local cancellation
 * broadcast. Both branches use notification id 1001, so the cancel clears the progress that the
 * other branch shows.
 */
package dev.talbera.atvtools;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import logging.Logger;

import android.app.Notification;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kotlin.text.StringsKt;

public final class PairingNotificationService {
public static final class PairingCodeReceiver extends BroadcastReceiver {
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
        // The hash only narrows the case; equals still confirms the action, and an unknown or
        // colliding action falls to break and does nothing.
        switch (action.hashCode()) {
            case -1561171492:
                if (action.equals("dev.talbera.atvtools.PAIRING_CODE_ENTERED")) {
                    Bundle resultsFromIntent = RemoteInput.getResultsFromIntent(intent);
                    String pairingCode = null;
                    // Null when the intent carries no RemoteInput results, or no value under the
                    // pairing_key string.
                    CharSequence reply = resultsFromIntent != null ? resultsFromIntent.getCharSequence(context.getString(R.string.pairing_key)) : null;
                    if (reply != null) {
                        pairingCode = reply.toString();
                    }
                    // Null, empty or whitespace-only codes are only logged; for example "  " sends
                    // nothing.
                    if (pairingCode != null && !StringsKt.isBlank(pairingCode)) {
                        String title = context.getString(R.string.pairing_in_progress);
                        String text = context.getString(R.string.pairing_in_progress_content);
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "pairing_channel");
                        builder.setSmallIcon(R.drawable.ic_tv_white);
                        builder.setContentTitle(title);
                        builder.setContentText(text);
                        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                        builder.setOngoing(true);
                        builder.setOnlyAlertOnce(true);
                        // A zero maximum with indeterminate set shows a running bar, not a
                        // fraction.
                        builder.setProgress(0, 0, true);
                        Notification notification = builder.build();
                        try {
                            // A SecurityException from posting is logged, and the code is still
                            // forwarded below.
                            NotificationManagerCompat.from(context).notify(1001, notification);
                        } catch (SecurityException e) {
                            Logger.logD(new Object[0]);
                        }
                        Intent receivedIntent = new Intent("dev.talbera.atvtools.PAIRING_CODE_RECEIVED");
                        // Trimmed before sending, so " 12AB " is delivered as "12AB".
                        receivedIntent.putExtra("pairing_code", StringsKt.trim(pairingCode).toString());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(receivedIntent);
                        return;
                    }
                    Logger.logW();
                }
                break;
            case 172028547:
                if (action.equals("dev.talbera.atvtools.CANCEL_PAIRING")) {
                    try {
                        // Any failure to cancel is logged, and the cancellation broadcast is still
                        // sent.
                        NotificationManagerCompat.from(context).cancel(1001);
                    } catch (Exception e) {
                        Logger.logD(new Object[0]);
                    }
                    Intent cancelledIntent = new Intent("dev.talbera.atvtools.PAIRING_CANCELLED");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(cancelledIntent);
                    return;
                }
                break;
        }
    }
}
}
