package dev.talbera.atvtoolsserver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaSessionManager;
import android.util.Log;

import java.util.Objects;

/**
 * BroadcastReceiver that listens for notification listener service connection and disconnection events.
 * It manages the registration and unregistration of a media session listener.
 */
public final class SessionListenerReceiver extends BroadcastReceiver {
    public final Service service;

    /**
     * @param service The Service instance to interact with.
     */
    public SessionListenerReceiver(Service service) {
        this.service = service;
    }

    /**
     * Handles received broadcasts.
     * If the action is NOTIFICATION_LISTENER_SERVICE_CONNECTED, it initializes the MediaSessionManager
     * and adds an OnActiveSessionsChangedListener.
     * If the action is NOTIFICATION_LISTENER_SERVICE_DISCONNECTED, it removes the
     * OnActiveSessionsChangedListener.
     *
     * @param context The Context in which the receiver is running.
     * @param intent The Intent being received.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the two actions sent by NotificationListenerService are handled. A null intent or
        // any other action is ignored.
        if (intent != null && Objects.equals(intent.getAction(),
                "dev.talbera.atvtoolsserver.NOTIFICATION_LISTENER_SERVICE_CONNECTED")) {
            service.mediaSessionManager = (MediaSessionManager) service.getSystemService(Context.MEDIA_SESSION_SERVICE);
            ComponentName compName = new ComponentName(context, NotificationListenerService.class);
            try {
                // Registration throws SecurityException unless compName is an enabled notification
                // listener, so it waits for the connected broadcast.
                service.mediaSessionManager.addOnActiveSessionsChangedListener(service, compName);
                // The listener fires only on later changes, so the current sessions are pushed
                // once right away.
                service.onActiveSessionsChanged(service.mediaSessionManager.getActiveSessions(compName));
            } catch (Exception e) {
                Log.e("AtvToolsService", "Failed to add active sessions listener", e);
            }
        } else if (intent != null && Objects.equals(intent.getAction(),
                "dev.talbera.atvtoolsserver.NOTIFICATION_LISTENER_SERVICE_DISCONNECTED")) {
            try {
                // Depends on mediaSessionManager having been set by an earlier connected
                // broadcast. Any failure is logged, not rethrown.
                service.mediaSessionManager.removeOnActiveSessionsChangedListener(service);
            } catch (Exception e) {
                Log.e("AtvToolsService", "Failed to remove active sessions listener", e);
            }
        }
    }


}
