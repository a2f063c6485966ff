/*
 * Keeps the locals of ApkInstaller.install alive across suspension: the context, name and version,
 * the two callbacks, the item list, the indexes, a retry flag and a cached shell result.
 */
package app.ui2;

import android.content.Context;

import java.util.List;

import coroutine.ContinuationImpl;
import functions.Function0;
import functions.Function2;
import shell.ShellCommandResult;

/**
 * Continuation state of {@link ApkInstaller#install}.
 */
public final class ResolveContinuation extends ContinuationImpl {
    public Context context;
    public Object savedResult;
    public ShellCommandResult cacheEntry;
    public int startIndex;
    public int count;
    public boolean isRetry;
    public Object result;
    public int continuationState;
    public String name;
    public String version;
    public Function2 onReady;
    public Function0 onFail;
    public List items;
    public final ApkInstaller owner;

    public ResolveContinuation(ApkInstaller owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // On resume it stores the result, sets the sign bit of continuationState and calls install
        // again with null for the five value arguments and itself as the continuation.
        this.result = result;
        this.continuationState |= Integer.MIN_VALUE;
        return this.owner.install(null, null, null, null, null, this);
    }
}
