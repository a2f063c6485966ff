/*
 * A suspend block that sets the scanningState of a RemoteViewModel to true, the counterpart of
 * DisableFlagCoroutine. The body never suspends, so invoke creates a fresh instance, runs it at
 * once and returns Unit.
 */
package app.ui7;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class EnableFlagCoroutine extends SuspendLambda implements Function2 {
    public final RemoteViewModel holder;

    public EnableFlagCoroutine(RemoteViewModel holder, Continuation completion) {
        super(2, completion);
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored; the new instance keeps the same holder.
        return new EnableFlagCoroutine(holder, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        EnableFlagCoroutine coroutine = (EnableFlagCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit result = Unit.INSTANCE;
        // Runs synchronously; whatever the body returns is dropped in favour of Unit.
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object owner) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        N9.b_2.z(owner);
        // A null holder would throw NullPointerException here, and since this is the only write,
        // no state is changed in that case.
        this.holder.scanningState.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
