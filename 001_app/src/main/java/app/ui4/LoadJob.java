/*
 * Coroutine body that calls clearDevices on the captured view model. Its body matches RefreshJob,
 * and create builds a fresh instance for each launch.
 */
package app.ui4;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadJob extends SuspendLambda implements Function2 {
    public final PairingViewModel this$0;

    public LoadJob(PairingViewModel pairingViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = pairingViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadJob(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed result, so the device list is left intact on failure.
        ResultKt.throwOnFailure(obj);
        this.this$0.clearDevices();
        return Unit.INSTANCE;
    }
}
