/*
 * Coroutine body that logs a failed remote-config fetch. `create` stores the incoming argument in
 * `L$0`, and `invoke` casts that argument to a `String` before running `invokeSuspend`.
 * `invokeSuspend` checks the resumed result, writes an error log line that contains the stored
 * value, and returns `Unit` without suspending.
 */
package app.session2;

import android.util.Log;

import app.continuation.Continuation;
import app.core.Unit;
import app.coroutines.SuspendLambda;
import app.functions.Function2;
import app.results.ResultUtils;

public final class FetchRemoteConfigErrorLogger extends SuspendLambda implements Function2 {
    public Object L$0;
    @Override public final Continuation create(Object o, Continuation c) { FetchRemoteConfigErrorLogger l = new FetchRemoteConfigErrorLogger(2, c); l.L$0 = o; return l; }
    @Override public final Object invoke(Object obj, Object obj2) { return ((FetchRemoteConfigErrorLogger)create((String)obj,(Continuation)obj2)).invokeSuspend(Unit.INSTANCE); }
    @Override public final Object invokeSuspend(Object result) {
        ResultUtils.checkFailure(result);
        Log.e("FirebaseSessions", "Error failed to fetch the remote configs: " + L$0);
        return Unit.INSTANCE;
    }
    public FetchRemoteConfigErrorLogger(int arity, Continuation c) { super(arity, c); }
}
