/*
 * Compose pointer-input handler that, each time it is invoked with a pointer scope, hands that
 * scope to S1_2.d together with a new TouchGestureJob built from the eight state holders captured
 * at construction. Every pass therefore shares the same gesture, transform, zoom, pan, rotation,
 * size, scale and align state.
 */
package app.ui7;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class ImagePointerHandler implements PointerInputEventHandler {
    public final i0.h0_2 gestureState;
    public final i0.g0_2 transformState;
    public final i0.MutableState zoomState;
    public final i0.MutableState panState;
    public final i0.MutableState rotationState;
    public final i0.MutableState sizeState;
    public final i0.MutableState scaleState;
    public final i0.MutableState alignState;

    public ImagePointerHandler(i0.h0_2 gestureState, i0.g0_2 transformState, i0.MutableState zoomState, i0.MutableState panState, i0.MutableState rotationState, i0.MutableState sizeState, i0.MutableState scaleState, i0.MutableState alignState) {
        this.gestureState = gestureState;
        this.transformState = transformState;
        this.zoomState = zoomState;
        this.panState = panState;
        this.rotationState = rotationState;
        this.sizeState = sizeState;
        this.scaleState = scaleState;
        this.alignState = alignState;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(O0.y_2 pointerScope, d9.Continuation continuation) {
        Object result = app.ui.scroll.S1_2.d(pointerScope, new TouchGestureJob(this.gestureState, this.transformState, this.zoomState, this.panState, this.rotationState, this.sizeState, this.scaleState, this.alignState, null), continuation);
        // A suspended result is passed straight back so the caller's coroutine resumes later; any
        // other result is replaced by Unit.
        return result == e9.CoroutineSingletons.COROUTINE_SUSPENDED ? result : Y8.Unit.INSTANCE;
    }
}
