/*
 * Coroutine body that flips a shared capture-mode state between VIDEO and another mode while
 * keeping the screenshot state cleared. It runs to completion without suspending: leaving VIDEO
 * sets NONE, clears the screenshot and stops streaming on the view model, and from any other mode
 * it switches to VIDEO with the screenshot cleared.
 */
package app.ui7;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class CaptureModeReset extends SuspendLambda implements Function2 {
    public final i0.b0_2 captureMode;
    public final i0.b0_2 screenshotState;
    public final MirrorViewModel viewModel;

    public CaptureModeReset(MirrorViewModel mirrorViewModel, i0.b0_2 mutableState, i0.b0_2 mutableState2, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mirrorViewModel;
        this.captureMode = mutableState;
        this.screenshotState = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CaptureModeReset(this.viewModel, this.captureMode, this.screenshotState, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance for each call through create, so the captured view model and
        // state holders are shared but no coroutine state carries over between runs.
        return ((CaptureModeReset) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        i0.C_2 localDimens = ComposeScreens.LocalDimens;
        // Worked cases: VIDEO ends as NONE with streaming stopped, while SCREENSHOT or NONE end as
        // VIDEO; the screenshot holder is null afterwards in all three.
        if (this.captureMode.getValue() == CaptureMode.VIDEO) {
            this.screenshotState.setValue(null);
            this.captureMode.setValue(CaptureMode.NONE);
            this.viewModel.stopStreaming();
        } else {
            if (this.captureMode.getValue() == CaptureMode.SCREENSHOT) {
                this.screenshotState.setValue(null);
            }
            this.captureMode.setValue(CaptureMode.VIDEO);
            this.screenshotState.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
