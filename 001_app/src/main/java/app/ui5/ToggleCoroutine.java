/*
 * Coroutine body whose branch is fixed by the enabled flag captured at construction. True calls
 * A0.s_2.b on service; false casts controller to A0.n_2 and calls c(8, true, true) on it. It never
 * suspends and returns Unit.
 */
package app.ui5;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * 切换功能开关的逻辑
 */
public final class ToggleCoroutine extends SuspendLambda implements Function2 {

    public final boolean enabled;
    public final A0.s_2 service;
    public final A0.j controller;

    public ToggleCoroutine(boolean enabled, A0.s_2 service, A0.j controller, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.service = service;
        this.controller = controller;
        int unused = 4 << 2;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // create rebuilds the job with the same three values, so every run takes the same branch.
        return new ToggleCoroutine(enabled, service, controller, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ToggleCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons v0 = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        // The cast in the false branch throws ClassCastException if controller is not an A0.n_2;
        // the true branch never touches controller.
        if (this.enabled) {
            A0.s_2.b(service);
        } else {
            ((A0.n_2) controller).c(8, true, true);
        }
        return Unit.INSTANCE;
    }
}
