/*
 * Coroutine body that sets the view model's loading state to true; CancelPendingJob sets it back
 * to false.
 */
package app.ui4;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetFlagTrueJob extends SuspendLambda implements Function2 {
    public final PairingViewModel this$0;

    public SetFlagTrueJob(PairingViewModel pairingViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = pairingViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetFlagTrueJob(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetFlagTrueJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown before loading is set, so the flag stays as it was.
        ResultKt.throwOnFailure(obj);
        this.this$0.loading.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
