/*
 * Coroutine body that copies an orientation value from `orientationState` into the `IntState`
 * setter. It uses the SDK level given at construction, or, when that is 0, the level of the
 * connected device. With no device, the level falls back to 0. The value 1 is replaced by 0 when
 * that level is below 33, and any other value passes through unchanged. The body finishes without
 * suspending and returns `Unit`.
 */
package app.ui7;

import adb.RemoteInput;

import app.continuation.Continuation;
import app.core.Unit;
import app.coroutines.SuspendLambda;
import app.functions.Function2;
import app.intrinsics.CoroutineSingletons;
import app.results.ResultUtils;
import app.runtime.IntState;
import app.runtime.MutableState;

import dev.talbera.atvtools.App;

import kotlinx.coroutines.CoroutineScope;

public final class SetOrientationLambda extends SuspendLambda implements Function2 {
    public final int sdkVersion;
    public final MutableState orientationState;
    public final IntState orientationSetter;
    public SetOrientationLambda(int sdkVersion, MutableState state, IntState setter, Continuation completion) {
        super(2, completion);
        this.sdkVersion = sdkVersion;
        this.orientationState = state;
        this.orientationSetter = setter;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new SetOrientationLambda(this.sdkVersion, this.orientationState, this.orientationSetter, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetOrientationLambda)this.create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendSignal = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.checkFailure(result);
        int sdkInt = this.sdkVersion;
        if (sdkInt == 0) {
            // Fall back to the SDK level reported by the connected device
            App.Companion.getClass();
            RemoteInput remoteInput = App.deviceManager.remoteInput;
            sdkInt = remoteInput != null ? remoteInput.sdkInt : 0;
        }
        Object keyboardLayouts = RemoteScreenKt.keyboardLayouts;
        // Worked cases: state 1 with SDK 31 gives 0, state 1 with SDK 34 keeps 1, and state 2 with
        // SDK 31 keeps 2. Because a missing device leaves the level at 0, state 1 then also
        // becomes 0.
        Object needsSdk33Fix = ((Number)this.orientationState.getValue()).intValue() == 1 && sdkInt < 33 ? 0 : this.orientationState.getValue();
        this.orientationSetter.setIntValue(((Number)needsSdk33Fix).intValue());
        return Unit.INSTANCE;
    }
}
