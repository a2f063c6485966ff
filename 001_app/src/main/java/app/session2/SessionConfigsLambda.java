/*
 * Coroutine body that checks the resumed result and then yields the `SessionConfigs` captured at
 * construction, without suspending.
 */
package app.session2;

import app.continuation.Continuation;
import app.core.Unit;
import app.coroutines.SuspendLambda;
import app.functions.Function2;
import app.results.ResultUtils;

public final class SessionConfigsLambda extends SuspendLambda implements Function2 {
    public final SessionConfigs configs;
    public SessionConfigsLambda(SessionConfigs c, Continuation completion) { super(2, completion); configs = c; }
    /**
     * The argument is ignored and the new lambda reuses the captured configs. So `invoke` returns
     * the constructor's configs even when it is handed a different `SessionConfigs`.
     */
    @Override public final Continuation create(Object obj, Continuation completion) { return new SessionConfigsLambda(configs, completion); }
    @Override public final Object invoke(Object obj, Object obj2) { return ((SessionConfigsLambda)create((SessionConfigs)obj,(Continuation)obj2)).invokeSuspend(Unit.INSTANCE); }
    @Override public final Object invokeSuspend(Object result) {
        ResultUtils.checkFailure(result);
        return configs;
    }
}
