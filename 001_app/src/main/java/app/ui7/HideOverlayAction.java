/*
 * Sets the overlayVisible holder to Boolean.FALSE when run. invoke builds a fresh copy through
 * create, runs its invokeSuspend at once with Y8.z_2.a, and returns that same value.
 */
package app.ui7;

import kotlinx.coroutines.CoroutineScope;

public final class HideOverlayAction extends f9.j implements m9.e_2 {

    public final i0.b0_2 overlayVisible;

    public HideOverlayAction(i0.b0_2 mutableState, d9.d_2 continuation) {
        super(2, continuation);
        this.overlayVisible = mutableState;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        // Each copy shares the same overlayVisible holder, so every run writes to the one state.
        return new HideOverlayAction(this.overlayVisible, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        HideOverlayAction hideOverlayAction = (HideOverlayAction) create((CoroutineScope) obj, (d9.d_2) obj2);
        Y8.z_2 unit = Y8.z_2.a;
        hideOverlayAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        i0.b0_2 mutableState = this.overlayVisible;
        Object defaultValue = RemoteScreenKt.defaultValue;
        // The write has no condition, so repeated runs leave the value FALSE.
        mutableState.setValue(Boolean.FALSE);
        return Y8.z_2.a;
    }
}
