/*
 * Coroutine body that checks the current lifecycle state and, on a match in LifecycleStateMap,
 * stores a haptic feedback action as the controller's cleanupAction. It runs to completion in one
 * pass without suspending.
 */
package app.ui7;

import android.view.View;

import androidx.lifecycle.p_2;

import kotlinx.coroutines.CoroutineScope;

public final class LifecycleStateObserver extends f9.j implements m9.e_2 {
    public final RemoteViewModel2 $controller;
    public final i0.b0_2 $hasHaptic;
    public final i0.b0_2 $lifecycleState;
    public final View $view;

    public LifecycleStateObserver(RemoteViewModel2 controller, i0.b0_2 lifecycleState, View view, i0.b0_2 hasHaptic, d9.d_2 continuation) {
        super(2, continuation);
        this.$controller = controller;
        this.$lifecycleState = lifecycleState;
        this.$view = view;
        this.$hasHaptic = hasHaptic;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new LifecycleStateObserver(this.$controller, this.$lifecycleState, this.$view, this.$hasHaptic, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LifecycleStateObserver) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        // Only an ordinal whose table slot is 1, that is index 4, matches. Otherwise cleanupAction
        // keeps whatever it held before.
        if (LifecycleStateMap.$EnumSwitchMapping$0[((p_2) this.$lifecycleState.getValue()).ordinal()] == 1) {
            // The action is only stored here, not run, so no feedback happens during this
            // coroutine.
            this.$controller.cleanupAction = new HapticFeedbackAction(this.$view, this.$hasHaptic, 0);
        }
        return Y8.z_2.a;
    }
}
