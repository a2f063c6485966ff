/*
 * Pointer-input handler for a stepped slider. It assembles four gesture callbacks around shared
 * state holders and hands them, wrapped in app.ui.scroll.W_2, to S1_2.d. The drag callback is a
 * kind-0 VolumeSliderHandler, which accumulates drag into offsetState and turns it into a step
 * index stored in maxState. offsetState also goes to the animator and the snapper, and valueState
 * and maxState go to the start guard and the animator, so all four work on one set of values.
 */
package app.ui5;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import app.common.StateSnapper;
import app.controls.SliderAnimator;
import app.gestures.DragStartGuard;
import app.slider.SliderCallbacks;
import app.slider.SliderController;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.ui.scroll.S1_2;

/**
 * 一个滑块触摸处理器
 */
public final class SliderGestureHandler implements PointerInputEventHandler {

    public final SliderController controller;
    public final int mode;
    public final i0.b0_2 sliderState;
    public final i0.g0_2 valueState;
    public final i0.g0_2 maxState;
    public final SliderCallbacks callbacks;
    public final i0.f0_2 offsetState;
    public final float threshold;
    public final int steps;

    public SliderGestureHandler(
        SliderController controller,
        int mode,
        i0.b0_2 sliderState,
        i0.g0_2 valueState,
        i0.g0_2 maxState,
        SliderCallbacks callbacks,
        i0.f0_2 offsetState,
        float threshold,
        int steps
    ) {
        this.controller = controller;
        this.mode = mode;
        this.sliderState = sliderState;
        this.valueState = valueState;
        this.maxState = maxState;
        this.callbacks = callbacks;
        this.offsetState = offsetState;
        this.threshold = threshold;
        this.steps = steps;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        DragStartGuard dragGuard = new DragStartGuard(controller, mode, sliderState, valueState, maxState, 3);
        SliderAnimator animator = new SliderAnimator(sliderState, callbacks, valueState, maxState, offsetState);
        StateSnapper snapper = new StateSnapper(8, (Object) sliderState, (Object) offsetState);
        // threshold becomes the per-step distance and valueState the base step. With threshold 20,
        // base 3 and 45 accumulated, the index passed on is 5.
        VolumeSliderHandler dragMonitor = new VolumeSliderHandler(threshold, steps, offsetState, valueState, maxState);
        float velocityThreshold = x.a0.a;
        Object result = S1_2.d(pointerInputScope, new app.ui.scroll.W_2(dragGuard, animator, snapper, dragMonitor, null), continuation);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        if (result != suspended) {
            result = unit;
        }
        // Any result other than the suspended marker is reported as Unit.
        return result == suspended ? result : unit;
    }
}
