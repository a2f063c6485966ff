package dev.talbera.atvtoolsserver;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class NotificationListenerService extends android.service.notification.NotificationListenerService implements LifecycleOwner {

    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Called by the system when the service is first created. Do not call this method directly.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    /**
     * Called when the notification listener is connected. This is where we update the lifecycle state
     * and send a broadcast to notify other components that the service is connected.
     */
    @Override
    public final void onListenerConnected() {
        super.onListenerConnected();
        // Connect maps to ON_START and disconnect to ON_STOP. Repeated connects and disconnects
        // move the state back and forth after the single ON_CREATE.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Intent intent = new Intent();
        intent.setAction("dev.talbera.atvtoolsserver.NOTIFICATION_LISTENER_SERVICE_CONNECTED");
        // setPackage limits delivery to receivers in this package. The action string must match
        // SessionListenerReceiver's exactly.
        intent.setPackage("dev.talbera.atvtoolsserver");
        sendBroadcast(intent);
    }

    /**
     * Called when the notification listener is disconnected. This is where we update the lifecycle state
     * and send a broadcast to notify other components that the service is disconnected.
     */
    @Override
    public final void onListenerDisconnected() {
        super.onListenerDisconnected();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        Intent intent = new Intent();
        intent.setAction("dev.talbera.atvtoolsserver.NOTIFICATION_LISTENER_SERVICE_DISCONNECTED");
        // This must stay equal to the action SessionListenerReceiver checks, or the listener is
        // never removed.
        intent.setPackage("dev.talbera.atvtoolsserver");
        sendBroadcast(intent);
    }

}
