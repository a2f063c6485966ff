/*
 * Coroutine body that switches the capture mode between video and off. invoke builds a fresh copy
 * through create and runs invokeSuspend on it at once; the body has no suspension point, so it
 * finishes within that call. It reads and writes two state holders shared with the caller and
 * calls back into the owning MirrorViewModel to stop streaming when video is turned off.
 */
package app.ui7;

import kotlinx.coroutines.CoroutineScope;

public final class ModeToggleCoroutine extends f9.j implements m9.e_2 {
    public final MirrorViewModel owner;
    public final i0.b0_2 modeState;
    public final i0.b0_2 captureState;

    public ModeToggleCoroutine(MirrorViewModel owner, i0.b0_2 modeState, i0.b0_2 captureState, d9.d_2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.modeState = modeState;
        this.captureState = captureState;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Y8.z_2 unit = Y8.z_2.a;
        ((ModeToggleCoroutine) create((CoroutineScope) scope, (d9.d_2) continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final d9.d_2 create(Object value, d9.d_2 continuation) {
        // Each start gets its own instance sharing the same owner and the same two state holders.
        return new ModeToggleCoroutine(this.owner, this.modeState, this.captureState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        i0.C_2 localDimens = ComposeScreens.LocalDimens;
        // Toggles video capture: stops streaming when it was on, otherwise switches to video mode.
        if (((CaptureMode) this.modeState.getValue()) == CaptureMode.VIDEO) {
            // Order when leaving video: capture cleared, mode set to NONE, then streaming stopped,
            // so VIDEO ends as NONE with capture null.
            this.captureState.setValue(null);
            this.modeState.setValue(CaptureMode.NONE);
            this.owner.stopStreaming();
        } else {
            // From SCREENSHOT or NONE the mode becomes VIDEO; capture ends null in both cases, the
            // SCREENSHOT check only adds an earlier clear.
            if (((CaptureMode) this.modeState.getValue()) == CaptureMode.SCREENSHOT) {
                this.captureState.setValue(null);
            }
            this.modeState.setValue(CaptureMode.VIDEO);
            this.captureState.setValue(null);
        }
        return Y8.z_2.a;
    }
}
