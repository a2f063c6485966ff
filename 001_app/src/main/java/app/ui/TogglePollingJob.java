package app.ui;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.clipboard.WaitForUpdateLoop;

import app.ui.scroll.R1_2;
import app.ui.scroll.S1_2;

/**
 * kind selects the pointer-input loop, all bound to the same state. 0 uses PointerHandler, 1 uses
 * WaitForUpdateLoop, and any other value uses StateSetter.
 */
public final class TogglePollingJob implements PointerInputEventHandler {
    public final int kind;
    public final i0.b0_2 state;

    public TogglePollingJob(int kind, i0.b0_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(O0.y_2 nodeCoords, kotlin.coroutines.Continuation continuation) {
        switch (kind) {
            case 0: {
                PointerHandler handler = new PointerHandler(state, null);
                Object withPointerLoop = ((O0.M_2)nodeCoords).O0(handler, continuation);
                // A suspended marker is passed back unchanged so the caller can wait for it. Any
                // completed value becomes Unit.
                return (withPointerLoop != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) ? kotlin.Unit.INSTANCE : withPointerLoop;
            }
            case 1: {
                Object runLoop = S1_2.d(nodeCoords, new WaitForUpdateLoop(state, null), continuation);
                return (runLoop != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) ? kotlin.Unit.INSTANCE : runLoop;
            }
            default: {
                Object animate = R1_2.e(nodeCoords, null, new app.ui7.StateSetter(16, state), continuation, 7);
                return (animate != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) ? kotlin.Unit.INSTANCE : animate;
            }
        }
    }
}
