package dev.talbera.atvtoolsserver;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/** The scope the command handlers launch in: one at a time, in the order the lines came (a key's down before its up). */
public final class GlobalState {
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(
            Dispatchers.getDefault().limitedParallelism(1, null).plus(SupervisorKt.SupervisorJob(null)));
}
