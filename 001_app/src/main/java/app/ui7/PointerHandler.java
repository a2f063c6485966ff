/*
 * Pointer input handler that, when `disabled`, returns `Unit` at once and detects nothing.
 * Otherwise it runs `ScrollGestures.detectGestures` with an `AnimateLevelTask` wrapping the
 * `onDown` and `onUp` callbacks.
 */
package app.ui7;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.continuation.Continuation;
import app.core.Unit;
import app.functions.Function1;
import app.gestures.ScrollGestures;
import app.intrinsics.CoroutineSingletons;
import app.pointer.PointerScope;

public final class PointerHandler implements PointerInputEventHandler {
    public final boolean disabled;
    public final Function1 onDown;
    public final Function1 onUp;

    public PointerHandler(Function1 onDown, Function1 onUp, boolean disabled) {
        this.disabled = disabled;
        this.onDown = onDown;
        this.onUp = onUp;
    }

    @Override
    public final Object invoke(PointerScope pointerScope, Continuation continuation) {
        if(this.disabled)
            return Unit.INSTANCE;
        else {
            Object gesturesResult = ScrollGestures.detectGestures(pointerScope, new AnimateLevelTask(this.onDown, this.onUp, null), continuation);
            // The suspension marker must be passed through unchanged so the caller knows detection
            // is still running. Any other result is reported as `Unit`.
            return gesturesResult == CoroutineSingletons.COROUTINE_SUSPENDED ? gesturesResult : Unit.INSTANCE;
        }
    }
}
