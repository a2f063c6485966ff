/*
 * Works like LifecycleStateObserver but is also gated on remoteVisible. On a lifecycle match it
 * stores a variant 4 HapticFeedbackAction as the controller's cleanupAction. Each invoke runs a
 * fresh copy once without suspending.
 */
package app.ui7;

import android.view.View;

import androidx.lifecycle.p_2;

import kotlinx.coroutines.CoroutineScope;

public final class LifecycleViewCoroutine extends f9.j implements m9.e_2 {
    public final RemoteViewModel2 $controller;
    public final i0.b0_2 $hasHaptic;
    public final i0.b0_2 $lifecycleState;
    public final boolean $remoteVisible;
    public final View $view;

    public LifecycleViewCoroutine(boolean remoteVisible, RemoteViewModel2 controller, i0.b0_2 lifecycleState, View view, i0.b0_2 hasHaptic, d9.d_2 continuation) {
        super(2, continuation);
        this.$remoteVisible = remoteVisible;
        this.$controller = controller;
        this.$lifecycleState = lifecycleState;
        this.$view = view;
        this.$hasHaptic = hasHaptic;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new LifecycleViewCoroutine(this.$remoteVisible, this.$controller, this.$lifecycleState, this.$view, this.$hasHaptic, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LifecycleViewCoroutine) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        // The && short-circuits, so with the remote hidden the lifecycle table is never consulted
        // and cleanupAction is left as is. Both conditions must hold; a lifecycle match alone does
        // nothing.
        if (this.$remoteVisible && LifecycleEventMap.$EnumSwitchMapping$0[((p_2) this.$lifecycleState.getValue()).ordinal()] == 1) {
            // Only stores the action; no feedback occurs until cleanupAction is invoked.
            this.$controller.cleanupAction = new HapticFeedbackAction(this.$view, this.$hasHaptic, 4);
        }
        return Y8.z_2.a;
    }
}
