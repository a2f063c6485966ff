/*
 * Suspend lambda that reads the TouchscreenSettings held in state and passes them to
 * sink.startSession. The read happens when the coroutine runs, not at construction, so the session
 * gets whatever the state holds at that moment. invoke builds a fresh instance through create and
 * runs it straight through without suspending.
 */
package app.ui7;

import kotlinx.coroutines.CoroutineScope;

public final class StateReadCollector extends f9.SuspendLambda implements m9.Function2 {
    public final MirrorViewModel sink;
    public final i0.MutableState state;

    public StateReadCollector(MirrorViewModel sink, i0.MutableState state, d9.Continuation completion) {
        super(2, completion);
        this.sink = sink;
        this.state = state;
    }

    @Override
    public final d9.Continuation create(Object value, d9.Continuation completion) {
        return new StateReadCollector(sink, state, completion);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        StateReadCollector collector = (StateReadCollector) create((CoroutineScope) o, (d9.Continuation) o1);
        Y8.Unit unit = Y8.Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.CoroutineSingletons suspended = e9.CoroutineSingletons.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        i0.C_2 dimens = ComposeScreens.LocalDimens;
        TouchscreenSettings value = (TouchscreenSettings) state.getValue();
        sink.startSession(value);
        return Y8.Unit.INSTANCE;
    }
}
