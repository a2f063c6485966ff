/*
 * A suspend block that sets the scanningState of a RemoteViewModel to false, the counterpart of
 * EnableFlagCoroutine. The body never suspends, so invoke creates a fresh instance, runs it at
 * once and returns Unit.
 */
package app.ui7;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DisableFlagCoroutine extends SuspendLambda implements Function2 {
    public final RemoteViewModel holder;

    public DisableFlagCoroutine(RemoteViewModel holder, Continuation completion) {
        super(2, completion);
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored; each new instance reuses the same holder.
        return new DisableFlagCoroutine(holder, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        DisableFlagCoroutine coroutine = (DisableFlagCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit result = Unit.INSTANCE;
        // The body's return value is discarded; invoke always returns Unit.
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object owner) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        N9.b_2.z(owner);
        // A null holder would throw NullPointerException at this point.
        this.holder.scanningState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
