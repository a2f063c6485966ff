/*
 * Supplies a pointer input handler whose behavior kind selects. Kinds 0 to 3 run a
 * HapticPressAction built from the same key and states, with kind passed through. Any other kind
 * runs a ScaleAnimationJob. Either job is started through app.ui.scroll helpers with the given
 * scope and continuation.
 */
package app.ui7;

import android.view.View;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.ui.AdbViewModel;
import app.ui.ScaleAnimationJob;

public final class PointerHandler2 implements PointerInputEventHandler {
    public final int kind;
    /**
     * For kinds 0 to 3, key must be a View; for other kinds it must be an AdbViewModel, and both
     * states must be i0.f0_2. Otherwise the casts throw ClassCastException.
     */
    public final Object key;
    public final i0.MutableState enabled;
    public final i0.MutableState itemsState;

    public PointerHandler2(Object key, i0.MutableState enabled, i0.MutableState itemsState, int kind) {
        this.kind = kind;
        this.key = key;
        this.enabled = enabled;
        this.itemsState = itemsState;
    }

    @Override
    public final Object invoke(O0.PointerInputScope scope, d9.Continuation continuation) {
        switch (this.kind) {
            case 0: {
                Object result = app.ui.scroll.R1_2.e(scope, new HapticPressAction((View) this.key, this.enabled, this.itemsState, null, 0), null, continuation, 11);
                // A finished call is reported as Unit, while the COROUTINE_SUSPENDED marker is
                // handed back as is, signalling that the work is still pending.
                return result != e9.CoroutineSingletons.COROUTINE_SUSPENDED ? Y8.Unit.INSTANCE : result;
            }
            case 1: {
                Object result = app.ui.scroll.R1_2.e(scope, new HapticPressAction((View) this.key, this.enabled, this.itemsState, null, 1), null, continuation, 11);
                return result != e9.CoroutineSingletons.COROUTINE_SUSPENDED ? Y8.Unit.INSTANCE : result;
            }
            case 2: {
                Object result = app.ui.scroll.R1_2.e(scope, new HapticPressAction((View) this.key, this.enabled, this.itemsState, null, 2), null, continuation, 11);
                return result != e9.CoroutineSingletons.COROUTINE_SUSPENDED ? Y8.Unit.INSTANCE : result;
            }
            case 3: {
                Object result = app.ui.scroll.R1_2.e(scope, new HapticPressAction((View) this.key, this.enabled, this.itemsState, null, 3), null, continuation, 11);
                return result != e9.CoroutineSingletons.COROUTINE_SUSPENDED ? Y8.Unit.INSTANCE : result;
            }
            default: {
                Object result = app.ui.scroll.S1_2.d(scope, new ScaleAnimationJob((AdbViewModel) this.key, (i0.f0_2) this.enabled, (i0.f0_2) this.itemsState, null), continuation);
                return result != e9.CoroutineSingletons.COROUTINE_SUSPENDED ? Y8.Unit.INSTANCE : result;
            }
        }
    }
}
