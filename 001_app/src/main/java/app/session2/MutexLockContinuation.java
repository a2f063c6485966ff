/*
 * Resumption object for `ConfigFetcher.fetchLocked`. The `mutex` field keeps the lock reference
 * across a suspension, and `invokeSuspend` stores the result, sets the sign bit of `label` and
 * re-enters `fetchLocked` with itself.
 */
package app.session2;

import app.coroutines.ContinuationImpl;

import kotlinx.coroutines.sync.Mutex;

public final class MutexLockContinuation extends ContinuationImpl {
    public Mutex mutex; public Object result; public int label; public final ConfigFetcher owner;
    public MutexLockContinuation(ConfigFetcher o, ContinuationImpl c) { super(c); owner = o; }
    @Override public final Object invokeSuspend(Object result) { this.result = result; label |= Integer.MIN_VALUE; return owner.fetchLocked(this); }
}
