/*
 * Coroutine body that clears the view model's pairing flag. It then calls the captured
 * two-argument callback with the captured address and the paired result boxed as a Boolean.
 */
package app.ui4;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetFlagAndInvokeJob extends SuspendLambda implements Function2 {
    public final PairingViewModel this$0;
    /**
     * Called as (address, isPaired); by the time it runs, pairing is already false.
     */
    public final Function2 $enabled;
    public final String $address;
    public final boolean $isPaired;

    public SetFlagAndInvokeJob(PairingViewModel pairingViewModel, Function2 function2, String str, boolean z, Continuation continuation) {
        super(2, continuation);
        this.this$0 = pairingViewModel;
        this.$enabled = function2;
        this.$address = str;
        this.$isPaired = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetFlagAndInvokeJob(this.this$0, this.$enabled, this.$address, this.$isPaired, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetFlagAndInvokeJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The flag is cleared before the callback runs, so it stays false even if the callback
        // throws.
        this.this$0.pairing.setValue(Boolean.FALSE);
        Boolean isPaired = Boolean.valueOf(this.$isPaired);
        this.$enabled.invoke(this.$address, isPaired);
        return Unit.INSTANCE;
    }
}
