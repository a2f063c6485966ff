/*
 * Resolve listener used below API level 34: a successful resolve hands the service info to
 * DiscoveryHolder.onServiceResolved, while a failed resolve is dropped without any state change.
 */
package adb;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import discovery.DiscoveryHolder;

public final class NsdResolveListener implements NsdManager.ResolveListener {
    public final DiscoveryHolder state;

    public NsdResolveListener(DiscoveryHolder holder) {
        this.state = holder;
    }

    @Override
    public final void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {}

    @Override
    public final void onServiceResolved(NsdServiceInfo serviceInfo) {
        DiscoveryHolder.onServiceResolved(this.state, serviceInfo);
    }
}
