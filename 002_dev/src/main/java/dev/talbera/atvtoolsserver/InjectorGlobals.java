package dev.talbera.atvtoolsserver;

import h0.Y_2;
import h0.k0;
import kotlinx.coroutines.internal.ContextScope;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide state shared by the injector tasks.
 */
public abstract class InjectorGlobals {
    public static h0.V_2 primaryJob;
    public static h0.V_2 secondaryJob;
    public static int retryCount;
    public static int defaultX;
    public static int defaultY;
    public static long lastTime;
    public static final ContextScope scope;
    public static final AtomicBoolean started;
    public static final AtomicBoolean stopped;
    public static final Object lock;
    public static final AtomicBoolean enabled;
    /**
     * Plain LinkedHashMaps keep insertion order and have no locking of their own.
     */
    public static final LinkedHashMap pendingMap;
    public static final LinkedHashMap cacheMap;

    static {
        kotlinx.coroutines.scheduling.d_2 dispatcher = h0.F_2.a;
        k0 k0Var = new k0(null);
        T.j_2 context = S.p_2.G(dispatcher, k0Var);
        // Adds a job to the context when it has none yet
        scope = new ContextScope(context.d(h0.u_2.b) == null ? context.c(new Y_2(null)) : context);
        // started and stopped begin false and enabled begins true. The atomics allow test-and-set
        // across threads.
        started = new AtomicBoolean(false);
        stopped = new AtomicBoolean(false);
        lock = new Object();
        enabled = new AtomicBoolean(true);
        pendingMap = new LinkedHashMap();
        cacheMap = new LinkedHashMap();
    }
}
