/*
 * Hides the progress flag in the first state through ScreenKt.setProgressVisible, resets the
 * shared ProgressNotifier, stores a fresh PendingItem in the second state and sets the third to
 * null. All of this runs in one pass with no suspension point. The three states are captured from
 * the caller, so these writes land on the caller's state objects.
 */
package app.ui6;

import app.ui2.PendingItem;
import app.ui2.ProgressNotifier;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ClearStateCoroutine extends f9.j implements m9.e_2 {
    public final i0.b0_2 $isLoading;
    public final i0.b0_2 $scrollState;
    public final i0.b0_2 $seedFlow;

    public ClearStateCoroutine(i0.b0_2 mutableState, i0.b0_2 mutableState2, i0.b0_2 mutableState3, d9.d_2 continuation) {
        super(2, continuation);
        this.$isLoading = mutableState;
        this.$scrollState = mutableState2;
        this.$seedFlow = mutableState3;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new ClearStateCoroutine(this.$isLoading, this.$scrollState, this.$seedFlow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a continuation, or the casts
        // throw ClassCastException. The scope is handed to create but not kept, so each call runs
        // the body once on a fresh instance.
        return ((ClearStateCoroutine) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        ScreenKt.setProgressVisible(this.$isLoading, false);
        MutableStateFlow mutableStateFlow = ProgressNotifier.progressFlow;
        ProgressNotifier.reset();
        this.$scrollState.setValue(new PendingItem());
        this.$seedFlow.setValue(null);
        return Y8.z_2.a;
    }
}
