/*
 * Service info callback used from API level 34: every update is passed to
 * DiscoveryHolder.onServiceResolved, the same handler the older resolve listener uses.
 */
package adb;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import discovery.DiscoveryHolder;

public final class NsdServiceInfoCallback implements NsdManager.ServiceInfoCallback {
    public final DiscoveryHolder state;

    public NsdServiceInfoCallback(DiscoveryHolder holder) {
        this.state = holder;
    }

    @Override
    public final void onServiceInfoCallbackRegistrationFailed(int errorCode) {}

    @Override
    public final void onServiceInfoCallbackUnregistered() {
    }

    /**
     * A loss reported here changes nothing; removal from the holder's map happens in
     * NsdDiscoveryListener.onServiceLost.
     */
    @Override
    public final void onServiceLost() {}

    @Override
    public final void onServiceUpdated(NsdServiceInfo serviceInfo) {
        DiscoveryHolder.onServiceResolved(this.state, serviceInfo);
    }
}
