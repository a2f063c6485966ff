/*
 * Static pass-throughs to the NsdManager and NsdServiceInfo service-info calls, plus a read from a
 * class-keyed cache. registerCallback passes the CallbackAdapter as the executor on which
 * NsdManager delivers callbacks. unregisterCallback must receive the same ServiceInfoCallback
 * instance that was registered.
 */
package adb;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdManager.ServiceInfoCallback;
import android.net.nsd.NsdServiceInfo;

import java.util.List;

import executors.CallbackAdapter;
import kotlinx.coroutines.internal.ClassValueCtorCache$cache$1;

public abstract class NsdCompat {
    public static ServiceInfoCallback asServiceInfoCallback(Object obj) {
        return (ServiceInfoCallback) obj;
    }

    public static Object lookup(ClassValueCtorCache$cache$1 cache, Class cls) {
        return cache.get(cls);
    }

    public static List hostAddresses(NsdServiceInfo nsdServiceInfo) {
        return nsdServiceInfo.getHostAddresses();
    }

    public static void unregisterCallback(NsdManager nsdManager, ServiceInfoCallback serviceInfoCallback) {
        nsdManager.unregisterServiceInfoCallback(serviceInfoCallback);
    }

    public static void registerCallback(NsdManager nsdManager, NsdServiceInfo nsdServiceInfo, CallbackAdapter callbackAdapter, ServiceInfoCallback serviceInfoCallback) {
        nsdManager.registerServiceInfoCallback(nsdServiceInfo, callbackAdapter, serviceInfoCallback);
    }

}
