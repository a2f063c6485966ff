/*
 * Coroutine body that reads the view model's current device info and passes it to pairWithDevice.
 * create copies the captured view model into a fresh instance, and invoke runs that copy with a
 * Unit result.
 */
package app.ui4;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ApplyStateJob extends SuspendLambda implements Function2 {
    public final PairingViewModel this$0;

    public ApplyStateJob(PairingViewModel pairingViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = pairingViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApplyStateJob(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplyStateJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed result is a failure, so pairing never starts after an error.
        ResultKt.throwOnFailure(obj);
        this.this$0.pairWithDevice(this.this$0.getDeviceInfo());
        return Unit.INSTANCE;
    }
}
