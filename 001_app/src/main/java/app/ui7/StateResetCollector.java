/*
 * Suspend lambda that checks the device's SDK level and, below 30, switches one setting off and
 * restarts the session with the result. invoke builds a fresh instance via create and runs
 * invokeSuspend at once. Both states are read only when it runs.
 */
package app.ui7;

import app.bridge.DeviceInfo;
import kotlinx.coroutines.CoroutineScope;

public final class StateResetCollector extends f9.SuspendLambda implements m9.Function2 {
    public final MirrorViewModel sink;
    public final i0.MutableState sizeState;
    public final i0.MutableState state;

    public StateResetCollector(MirrorViewModel sink, i0.MutableState sizeState, i0.MutableState state, d9.Continuation completion) {
        super(2, completion);
        this.sink = sink;
        this.sizeState = sizeState;
        this.state = state;
    }

    @Override
    public final d9.Continuation create(Object value, d9.Continuation completion) {
        i0.MutableState sizeState = this.sizeState;
        i0.MutableState state = this.state;
        return new StateResetCollector(sink, sizeState, state, completion);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        StateResetCollector collector = (StateResetCollector) create((CoroutineScope) o, (d9.Continuation) o1);
        Y8.Unit unit = Y8.Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.CoroutineSingletons suspended = e9.CoroutineSingletons.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        i0.C_2 dimens = ComposeScreens.LocalDimens;
        DeviceInfo value = (DeviceInfo) sizeState.getValue();
        // A null DeviceInfo leaves integer null, so nothing is written and no session is started.
        Integer integer;
        if (value != null) {
            int sdk = value.getSdk();
            integer = new Integer(sdk);
        } else {
            integer = null;
        }
        // Below SDK 30 the option is switched off and the updated settings are passed on.
        if (integer != null && integer.intValue() < 30) {
            i0.MutableState state = this.state;
            // An already-false audioEnabled skips both the write and startSession. The copy clears
            // bit 14 of the mask (-16385) and supplies false at that position.
            if (((TouchscreenSettings) state.getValue()).getAudioEnabled()) {
                state.setValue(TouchscreenSettings.copy((TouchscreenSettings) state.getValue(), false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -16385, 1));
                // Read back from state after the write, so startSession receives the stored copy.
                TouchscreenSettings updated = (TouchscreenSettings) state.getValue();
                sink.startSession(updated);
            }
        }
        return Y8.Unit.INSTANCE;
    }
}
