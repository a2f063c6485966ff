/*
 * Process-wide static state for input injection: a shared coroutine scope, three atomic flags, a
 * lock object, two insertion-ordered maps, plain job and counter fields and a default cursor
 * position. The static block runs once when the class is first used, so every caller shares these
 * instances.
 */
package dev.talbera.atvtoolsserver;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.internal.ContextScope;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InjectorGlobals {
    public static Job primaryJob;
    public static Job secondaryJob;
    public static int retryCount;
    public static int defaultX;
    public static int defaultY;
    public static long lastTime;
    /**
     * Coroutines launched here run on the Default dispatcher under a SupervisorJob, so a failing
     * child does not cancel its siblings.
     */
    public static final ContextScope scope;
    public static final AtomicBoolean started;
    public static final AtomicBoolean stopped;
    public static final Object lock;
    public static final AtomicBoolean enabled;
    public static final LinkedHashMap pendingMap;
    public static final LinkedHashMap cacheMap;

    static {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        Job supervisor = SupervisorKt.SupervisorJob(null);
        // The context already holds the SupervisorJob, so the Job-key check below finds it and no
        // extra Job is added.
        CoroutineContext context = dispatcher.plus(supervisor);
        // Adds a job to the context when it has none yet
        scope = new ContextScope(context.get(Job.Key) == null ? context.plus(JobKt.Job(null)) : context);
        started = new AtomicBoolean(false);
        stopped = new AtomicBoolean(false);
        lock = new Object();
        // Of the three flags, only enabled starts out true; started and stopped start false.
        enabled = new AtomicBoolean(true);
        // LinkedHashMap keeps entries in insertion order.
        pendingMap = new LinkedHashMap();
        cacheMap = new LinkedHashMap();
    }
}
