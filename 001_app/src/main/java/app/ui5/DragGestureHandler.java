/*
 * Pointer-input handler for a draggable slider. Each time it is invoked, it builds four gesture
 * callbacks and hands them, together with the input scope, to x.a0.e. The drag and finish
 * callbacks share offsetState, limitState and dragState, so values one writes during a drag are
 * what the other sees on release. valueState reaches only the finish callback, and sliderState,
 * sliderWidth and scope reach only the drag callback.
 */
package app.ui5;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import app.common.DragHandler;
import app.controls.DragFinishHandler;
import app.slider.DragCancelHandler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class DragGestureHandler implements PointerInputEventHandler {

    public final i0.b0_2 sliderState;
    public final float sliderWidth;
    public final i0.f0_2 offsetState;
    public final i0.f0_2 limitState;
    public final i0.f0_2 dragState;
    public final CoroutineScope scope;
    public final i0.f0_2 valueState;

    public DragGestureHandler(
        i0.b0_2 sliderState,
        float sliderWidth,
        i0.f0_2 offsetState,
        i0.f0_2 limitState,
        i0.f0_2 dragState,
        CoroutineScope scope,
        i0.f0_2 valueState
    ) {
        this.sliderState = sliderState;
        this.sliderWidth = sliderWidth;
        this.offsetState = offsetState;
        this.limitState = limitState;
        this.dragState = dragState;
        this.scope = scope;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke(PointerInputScope inputScope, Continuation continuation) {
        // New callback objects are made on every invocation, so this handler keeps no gesture
        // state of its own beyond the shared holders.
        DragEndCallback endCallback = new DragEndCallback(1);
        DragHandler dragHandler = new DragHandler(this.sliderState, this.sliderWidth, this.offsetState, this.limitState, this.dragState, this.scope);
        DragCancelHandler cancelHandler = new DragCancelHandler(0);
        DragFinishHandler finishHandler = new DragFinishHandler(this.limitState, this.dragState, this.offsetState, this.valueState, 9);
        Object result = x.a0.e(inputScope, endCallback, dragHandler, cancelHandler, finishHandler, continuation);
        // The suspended marker is passed up so the caller parks; any other result becomes Unit.
        return (result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE);
    }
}
