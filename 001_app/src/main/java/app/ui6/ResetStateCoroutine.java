/*
 * Resets the apps screen and reloads it. It first calls A0.j.a on the stored target, then empties
 * the screen's query. Then, unless $isLoading$delegate holds true, it calls refresh with the
 * current isRefreshing$delegate value. Both values are read when the body runs, not when the
 * coroutine is created.
 */
package app.ui6;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ResetStateCoroutine extends SuspendLambda implements Function2 {
    public final A0.j isLoading;
    public final AppsViewModel $screen;
    public final i0.j0_2 $isLoading$delegate;
    public final i0.j0_2 isRefreshing$delegate;

    public ResetStateCoroutine(A0.j target, AppsViewModel appsViewModel, i0.j0_2 mutableState2, i0.j0_2 mutableState22, Continuation continuation) {
        super(2, continuation);
        this.isLoading = target;
        this.$screen = appsViewModel;
        this.$isLoading$delegate = mutableState2;
        this.isRefreshing$delegate = mutableState22;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetStateCoroutine(this.isLoading, this.$screen, this.$isLoading$delegate, this.isRefreshing$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The query is cleared before refresh is called, so any refresh starts with the empty
        // query already set.
        A0.j.a(this.isLoading);
        this.$screen.queryState.setValue("");
        // While loading, no refresh is started. Otherwise refreshing true gives refresh(true), and
        // false gives refresh(false).
        if (!((Boolean) this.$isLoading$delegate.getValue()).booleanValue()) {
            if (((Boolean) this.isRefreshing$delegate.getValue()).booleanValue()) {
                this.$screen.refresh(true);
            } else {
                this.$screen.refresh(false);
            }
        }
        return Unit.INSTANCE;
    }
}
