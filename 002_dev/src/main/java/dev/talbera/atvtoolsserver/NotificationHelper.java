/*
 * Creates the service's notification channel and registers a SessionListenerReceiver on a Service
 * using the registerReceiver overload that takes a flags argument.
 */
package dev.talbera.atvtoolsserver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.IntentFilter;

public abstract class NotificationHelper {
    public static NotificationChannel createServiceChannel() {
        // The channel ID is "Service"; "atvTools Service" is the name users see.
        return new NotificationChannel("Service", "atvTools Service", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void registerReceiver(Service service, SessionListenerReceiver sessionListenerReceiver, IntentFilter intentFilter) {
        service.registerReceiver(sessionListenerReceiver, intentFilter, 4);
    }
}
