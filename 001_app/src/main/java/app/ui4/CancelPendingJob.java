/*
 * Coroutine body that ends a pending connect attempt. If the view model is not connected, it stops
 * the NSD helper held in connectNsdHelper and drops it. In every case it then clears the loading
 * flag.
 */
package app.ui4;

import app.nsd.NsdHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CancelPendingJob extends SuspendLambda implements Function2 {
    public final PairingViewModel this$0;

    public CancelPendingJob(PairingViewModel pairingViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = pairingViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CancelPendingJob(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CancelPendingJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (!this.this$0.isConnected()) {
            NsdHelper nsdHelper = this.this$0.connectNsdHelper;
            if (nsdHelper != null) {
                nsdHelper.stop();
            }
            // Nulling the field after stop means a second run finds no helper and skips stop. When
            // the view model is connected, the helper is left as it is.
            this.this$0.connectNsdHelper = null;
        }
        this.this$0.loading.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
