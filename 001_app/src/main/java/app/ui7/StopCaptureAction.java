/*
 * Moves the captureMode holder between video capture and the other modes. It calls the
 * controller's stopStreaming when leaving VIDEO and clears screenshotState when leaving
 * SCREENSHOT. invoke builds a fresh copy with create and runs invokeSuspend at once.
 */
package app.ui7;

import kotlinx.coroutines.CoroutineScope;

public final class StopCaptureAction extends f9.j implements m9.e_2 {

    public final MirrorViewModel controller;
    public final i0.b0_2 captureMode;
    public final i0.b0_2 screenshotState;

    public StopCaptureAction(MirrorViewModel mirrorViewModel, i0.b0_2 mutableState, i0.b0_2 mutableState2, d9.d_2 continuation) {
        super(2, continuation);
        this.controller = mirrorViewModel;
        this.captureMode = mutableState;
        this.screenshotState = mutableState2;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new StopCaptureAction(this.controller, this.captureMode, this.screenshotState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StopCaptureAction stopCaptureAction = (StopCaptureAction) create((CoroutineScope) obj, (d9.d_2) obj2);
        Y8.z_2 unit = Y8.z_2.a;
        stopCaptureAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        i0.C_2 localDimens = ComposeScreens.LocalDimens;
        i0.b0_2 mutableState = this.captureMode;
        // Video mode ends in NONE; any other mode switches to VIDEO, dropping a pending screenshot.
        CaptureMode nextMode = CaptureMode.VIDEO;
        // Worked cases: VIDEO calls stopStreaming, then stores NONE. SCREENSHOT sets
        // screenshotState to null, then stores VIDEO. NONE stores VIDEO with no other effect.
        if (((CaptureMode) mutableState.getValue()) == nextMode) {
            this.controller.stopStreaming();
            nextMode = CaptureMode.NONE;
        } else if (((CaptureMode) mutableState.getValue()) == CaptureMode.SCREENSHOT) {
            this.screenshotState.setValue(null);
        }
        // This single write happens after stopStreaming returns, so the holder still reads VIDEO
        // while streaming is being stopped.
        mutableState.setValue(nextMode);
        return Y8.z_2.a;
    }
}
