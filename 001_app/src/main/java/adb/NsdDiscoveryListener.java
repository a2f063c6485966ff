/*
 * Handles Android network-service discovery events for a shared DiscoveryHolder: start and stop
 * flip its discovering flag, each found service is resolved, and each lost service that has an
 * entry in the holder's services map is removed from it and announced.
 */
package adb;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;

import androidx.lifecycle.F_2;

import java.util.LinkedHashMap;

import executors.CallbackAdapter;
import discovery.DiscoveryHolder;
import log.LogHolder;

public final class NsdDiscoveryListener implements NsdManager.DiscoveryListener {
    public final DiscoveryHolder state;

    public NsdDiscoveryListener(DiscoveryHolder holder) {
        this.state = holder;
    }

    @Override
    public final void onDiscoveryStarted(String serviceType) {
        LogHolder.profile.getClass();
        this.state.discovering = true;
    }

    @Override
    public final void onDiscoveryStopped(String serviceType) {
        LogHolder.profile.getClass();
        this.state.discovering = false;
    }

    @Override
    public final void onServiceFound(NsdServiceInfo nsdServiceInfo) {
        nsdServiceInfo.getServiceName();
        LogHolder.profile.getClass();
        // From API level 34 a service info callback is registered instead of a one-shot resolve;
        // NsdServiceInfoCallback and NsdResolveListener both end in
        // DiscoveryHolder.onServiceResolved, so either path feeds the holder the same way.
        if (Build.VERSION.SDK_INT >= 34) {
            NsdManager nsdManager = (NsdManager) this.state.manager;
            NsdServiceInfoCallback nsdServiceInfoCallback = new NsdServiceInfoCallback(this.state);
            NsdCompat.registerCallback(nsdManager, nsdServiceInfo, new CallbackAdapter(2), nsdServiceInfoCallback);
            // The callback is stored on the shared holder, and the return keeps the older
            // resolveService call from also running.
            this.state.callback = nsdServiceInfoCallback;
            return;
        }
        ((NsdManager) this.state.manager).resolveService(nsdServiceInfo, new NsdResolveListener(this.state));
    }

    @Override
    public final void onServiceLost(NsdServiceInfo nsdServiceInfo) {
        nsdServiceInfo.getServiceName();
        LogHolder.profile.getClass();
        DiscoveryHolder holder = this.state;
        String serviceName = nsdServiceInfo.getServiceName();
        LinkedHashMap services = (LinkedHashMap) holder.services;
        // Names that are absent from the map are ignored, and no event is emitted for them.
        NsdServiceEntry entry = (NsdServiceEntry) services.get(serviceName);
        if (entry != null) {
            // report the service as gone with an emptied entry
            NsdServiceEntry lostEntry = new NsdServiceEntry(entry.name, -1, "", entry.flag);
            // The entry is removed before the event is emitted, so an observer reacting to it no
            // longer finds the service in the map.
            services.remove(serviceName);
            ((F_2) holder.serviceEvents).f(lostEntry);
        }
    }

    @Override
    public final void onStartDiscoveryFailed(String serviceType, int errorCode) {
        LogHolder.profile.getClass();
    }

    @Override
    public final void onStopDiscoveryFailed(String serviceType, int errorCode) {
        LogHolder.profile.getClass();
    }
}
