/*
 * Resets download UI state in one non-suspending block. The first state is set to FALSE, the
 * shared ProgressNotifier is reset, a new PendingItem replaces the second state and the third is
 * set to null. The steps match ClearStateCoroutine, except that the flag is written directly with
 * setValue rather than through ScreenKt.setProgressVisible. create rebinds the same three captured
 * states to each new continuation.
 */
package app.ui6;

import app.ui2.PendingItem;
import app.ui2.ProgressNotifier;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ResetStateCoroutine2 extends f9.j implements m9.e_2 {
    public final i0.b0_2 $isLoading;
    public final i0.b0_2 $scrollState;
    public final i0.b0_2 $seedFlow;

    public ResetStateCoroutine2(i0.b0_2 mutableState, i0.b0_2 mutableState2, i0.b0_2 mutableState3, d9.d_2 continuation) {
        super(2, continuation);
        this.$isLoading = mutableState;
        this.$scrollState = mutableState2;
        this.$seedFlow = mutableState3;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new ResetStateCoroutine2(this.$isLoading, this.$scrollState, this.$seedFlow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetStateCoroutine2) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        i0.b0_2 mutableState = this.$isLoading;
        t9.p_2[] propertyArr = ScreenKt.$$delegatedProperties;
        // The flag is written as a plain Boolean. The state must accept a Boolean value.
        mutableState.setValue(Boolean.FALSE);
        MutableStateFlow mutableStateFlow = ProgressNotifier.progressFlow;
        ProgressNotifier.reset();
        this.$scrollState.setValue(new PendingItem());
        this.$seedFlow.setValue(null);
        return Y8.z_2.a;
    }
}
