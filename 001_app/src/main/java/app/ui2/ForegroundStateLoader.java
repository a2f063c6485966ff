/*
 * Coroutine body that starts the install monitor from MainScreensKt with the context from
 * AppHelpers and then finishes. It captures no state.
 */
package app.ui2;

import app.service.AppHelpers;
import app.service.MainScreensKt;
import dev.talbera.atvtools.App;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ForegroundStateLoader extends SuspendLambda implements Function2 {

    /**
     * arity is passed to SuspendLambda unchanged. Instances built by create always use 2, matching
     * the two-argument invoke.
     */
    public ForegroundStateLoader(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ForegroundStateLoader(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope is cast to CoroutineScope, so any other type throws ClassCastException before
        // the monitor starts.
        return ((ForegroundStateLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        App.Companion.getClass();
        MainScreensKt.startInstallMonitor(AppHelpers.getAppContext());
        return Unit.INSTANCE;
    }
}
