/*
 * Pointer-input handler that, while enabled, runs a LevelCollector built from range, onChange and
 * state through the input scope's O0 method. When disabled it returns Unit at once and handles no
 * input.
 */
package app.ui5;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

/**
 * 一个滑块触摸处理器
 */
public final class TapGestureHandler implements PointerInputEventHandler {
    public final boolean enabled;
    public final s9.d_2 range;
    public final Function1 onChange;
    public final i0.b0_2 state;

    public TapGestureHandler(boolean enabled, s9.d_2 range, Function1 onChange, i0.b0_2 state) {
        this.enabled = enabled;
        this.range = range;
        this.onChange = onChange;
        this.state = state;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        Unit v2 = Unit.INSTANCE;
        if (enabled) {
            LevelCollector v3 = new LevelCollector(range, onChange, state, null);
            // The scope is cast to O0.M_2, so any other PointerInputScope implementation throws
            // ClassCastException.
            Object v0 = ((O0.M_2) pointerInputScope).O0(v3, continuation);
            // The suspended marker is passed up so the caller parks; anything else becomes Unit.
            if (v0 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return v0;
            }
        }
        return v2;
    }
}
