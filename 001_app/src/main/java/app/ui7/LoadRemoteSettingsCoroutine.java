/*
 * A suspend block that turns a captured snapshot of settings into values written to six state
 * holders, running from start to finish without suspending. invokeSuspend builds an ImeStatus for
 * each of two fixed package names from groups of the boolean flags. It then maps the allowed
 * package list and the service name through v9.l_2.j1, stores the host list as given, and searches
 * the remote service list for the first entry matching a fixed prefix. The holders are written one
 * at a time in a fixed order, so a failure part-way leaves the earlier holders updated and the
 * later ones untouched.
 */
package app.ui7;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadRemoteSettingsCoroutine extends SuspendLambda implements Function2 {
    /**
     * The first five flags (useLocalServer to wifiOnly) feed the ImeStatus in serverState; the
     * next four (secureMode to strictMode) feed the one in remoteState.
     */
    public final boolean useLocalServer;
    public final boolean debugMode;
    public final boolean verbose;
    public final boolean autoStart;
    public final boolean wifiOnly;
    public final boolean secureMode;
    public final boolean keepAlive;
    public final boolean notifyOnError;
    public final boolean strictMode;
    public final List allowedPackages;
    public final String serviceName;
    public final List hostList;
    public final List remoteServices;
    public final i0.b0_2 serverState;
    public final i0.b0_2 remoteState;
    public final i0.b0_2 allowedPackagesState;
    public final i0.b0_2 servicePathState;
    public final i0.b0_2 hostsState;
    /**
     * Receives the first matching entry of remoteServices, or null when none matches.
     */
    public final i0.b0_2 remoteServiceState;

    public LoadRemoteSettingsCoroutine(boolean useLocalServer, boolean debugMode, boolean verbose, boolean autoStart, boolean wifiOnly, boolean secureMode, boolean keepAlive, boolean notifyOnError, boolean strictMode, List allowedPackages, String serviceName, List hostList, List remoteServices, i0.b0_2 serverState, i0.b0_2 remoteState, i0.b0_2 allowedPackagesState, i0.b0_2 servicePathState, i0.b0_2 hostsState, i0.b0_2 remoteServiceState, Continuation completion) {
        super(2, completion);
        this.useLocalServer = useLocalServer;
        this.debugMode = debugMode;
        this.verbose = verbose;
        this.autoStart = autoStart;
        this.wifiOnly = wifiOnly;
        this.secureMode = secureMode;
        this.keepAlive = keepAlive;
        this.notifyOnError = notifyOnError;
        this.strictMode = strictMode;
        this.allowedPackages = allowedPackages;
        this.serviceName = serviceName;
        this.hostList = hostList;
        this.remoteServices = remoteServices;
        this.serverState = serverState;
        this.remoteState = remoteState;
        this.allowedPackagesState = allowedPackagesState;
        this.servicePathState = servicePathState;
        this.hostsState = hostsState;
        this.remoteServiceState = remoteServiceState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Copies every captured field into the new instance and ignores value, so each run works
        // on the same snapshot.
        return new LoadRemoteSettingsCoroutine(this.useLocalServer, this.debugMode, this.verbose, this.autoStart, this.wifiOnly, this.secureMode, this.keepAlive, this.notifyOnError, this.strictMode, this.allowedPackages, this.serviceName, this.hostList, this.remoteServices, this.serverState, this.remoteState, this.allowedPackagesState, this.servicePathState, this.hostsState, this.remoteServiceState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LoadRemoteSettingsCoroutine coroutine = (LoadRemoteSettingsCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit result = Unit.INSTANCE;
        // The body runs synchronously and its result is dropped; invoke always returns Unit.
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object owner) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        N9.b_2.z(owner);
        boolean debugMode = this.debugMode;
        boolean verbose = this.verbose;
        i0.b0_2 holder = this.serverState;
        boolean useLocalServer = this.useLocalServer;
        boolean autoStart = this.autoStart;
        boolean wifiOnly = this.wifiOnly;
        ImeStatus serverStatus = new ImeStatus("dev.talbera.atvtoolsserver", useLocalServer, debugMode, verbose, autoStart, wifiOnly);
        // Both exits of the loop below assign obj, so this initial value never reaches
        // remoteServiceState.
        Object obj = RemoteScreenKt.keyboardLayouts;
        holder.setValue(serverStatus);
        boolean secureMode = this.secureMode;
        boolean keepAlive = this.keepAlive;
        boolean notifyOnError = this.notifyOnError;
        boolean strictMode = this.strictMode;
        // The sixth argument is fixed to false; only four captured flags feed this status.
        ImeStatus remoteStatus = new ImeStatus("com.google.android.tv.remote.service", secureMode, keepAlive, notifyOnError, strictMode, false);
        this.remoteState.setValue(remoteStatus);
        Iterable packages = this.allowedPackages;
        // Each element is cast to String, so a non-String entry throws ClassCastException. Every
        // entry, duplicates included, goes through v9.l_2.j1 with "/" before the list is passed to
        // Z8.o_2.J0.
        ArrayList packageNames = new ArrayList(Z8.p_2.Q(10, packages));
        for (Object item : packages) {
            String p = (String) item;
            packageNames.add(v9.l_2.j1(p, "/"));
        }
        Set packageSet = Z8.o_2.J0(packageNames);
        this.allowedPackagesState.setValue(packageSet);
        // The service name gets the same v9.l_2.j1 call with "/" as each allowed package entry.
        String path = v9.l_2.j1(this.serviceName, "/");
        this.servicePathState.setValue(path);
        // The list is stored as given, without the per-entry mapping applied to allowedPackages.
        this.hostsState.setValue(this.hostList);
        Iterator it = this.remoteServices.iterator();
        // A linear search that stops at the first entry for which v9.s_2.s0 returns true against
        // the prefix "com.google.android.tv.remote.service/" with false as the third argument. If
        // two entries match, only the first is kept; an empty or non-matching list leaves obj
        // null.
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                String s = (String) next;
                if (v9.s_2.s0(s, "com.google.android.tv.remote.service/", false)) {
                    obj = next;
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        String remoteService = (String) obj;
        this.remoteServiceState.setValue(remoteService);
        return Unit.INSTANCE;
    }
}
