/*
 * Coroutine body that toggles a shared capture mode between VIDEO and NONE, starting VIDEO from
 * any other mode. The new mode is written once at the end; leaving VIDEO also stops streaming on
 * the view model, and entering VIDEO from SCREENSHOT clears the screenshot state first.
 */
package app.ui7;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class CaptureModeToggle extends SuspendLambda implements Function2 {
    public final i0.b0_2 captureMode;
    public final i0.b0_2 screenshotState;
    public final MirrorViewModel viewModel;

    public CaptureModeToggle(MirrorViewModel mirrorViewModel, i0.b0_2 mutableState, i0.b0_2 mutableState2, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mirrorViewModel;
        this.captureMode = mutableState;
        this.screenshotState = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CaptureModeToggle(this.viewModel, this.captureMode, this.screenshotState, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((CaptureModeToggle) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CaptureMode videoMirror;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure; the body itself never suspends.
        ResultKt.throwOnFailure(obj);
        i0.C_2 localDimens = ComposeScreens.LocalDimens;
        // Unlike CaptureModeReset, going from VIDEO to NONE leaves the screenshot state untouched,
        // and starting from NONE only the mode changes.
        if (this.captureMode.getValue() == CaptureMode.VIDEO) {

            videoMirror = CaptureMode.NONE;

            this.viewModel.stopStreaming();
        } else {
            if (this.captureMode.getValue() == CaptureMode.SCREENSHOT) {
                this.screenshotState.setValue(null); // Reset screenshot state when switching to video mode
            }
            videoMirror = CaptureMode.VIDEO;
        }
        this.captureMode.setValue(videoMirror);
        return Unit.INSTANCE;

    }
}
