/*
 * When the class is first initialized, it fetches the "netstats" binder and wraps it with the
 * hidden stub's asInterface. It then writes the result into the private static sStatsService field
 * of TrafficStats, so later TrafficStats calls use that service. Any failure, including a missing
 * binder, is logged and does not leave the initializer.
 */
package dev.talbera.atvtoolsserver;

import android.os.IBinder;
import android.os.ServiceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import logging.Logger;

public abstract class TrafficStatsInjector {
    public static final int status;
    static {
        int ret;
        try {
            IBinder binder = ServiceManager.getService("netstats");
            if (binder == null) {
                throw new IllegalStateException("No binder");
            }
            Class<?> stubCls = Class.forName("android.net.INetworkStatsService$Stub");
            Method asInterface = stubCls.getDeclaredMethod("asInterface", IBinder.class);
            Object svc = asInterface.invoke(null, binder);

            Class<?> trafficCls = Class.forName("android.net.TrafficStats");
            Field statsSvcF = trafficCls.getDeclaredField("sStatsService");
            statsSvcF.setAccessible(true);
            statsSvcF.set(null, svc);
            ret = 0;
        } catch (Throwable t) {
            Logger.error("Failed injecting", t);
            ret = 0;
        }
        status = ret;
    }

}
