/*
 * Calls onDismiss, then writes a copy of the current TouchscreenSettings with the audio flag
 * flipped into stateHolder. Next it starts a session on the controller with the stored value and
 * hands that value to onChange. All four switch branches, including default, run exactly the same
 * steps, so the branch number does not change the outcome.
 */
package app.ui7;

import lang.Unit;
import runtime.MutableState;
import functions.Function0;
import functions.Function1;

/**
 * A lambda implementation for the Function0 interface.
 * Runs the dismiss callback, toggles the audio setting, starts a session
 * with the new settings and notifies the listener.
 */
public final class StateResetAction implements Function0 {

    /**
     * Only selects a switch branch; any int value is accepted.
     */
    public final int branch;
    public final Function0 onDismiss;
    public final MirrorViewModel controller;
    public final Function1 onChange;
    public final MutableState stateHolder;

    public StateResetAction(Function0 onDismiss, MirrorViewModel controller, Function1 onChange, MutableState stateHolder, int branch) {
        this.branch = branch;
        this.onDismiss = onDismiss;
        this.controller = controller;
        this.onChange = onChange;
        this.stateHolder = stateHolder;
    }

    @Override
    public Object invoke() {
        switch (this.branch) {
            case 0:
                // onDismiss runs before the state changes, so anything it reads from stateHolder
                // is still the old settings.
                this.onDismiss.invoke();
                MutableState stateHolder = this.stateHolder;
                // The state must hold a non-null TouchscreenSettings, or getAudioEnabled throws.
                TouchscreenSettings settings = (TouchscreenSettings) stateHolder.getValue();
                // The new audio value is the negation of the current one from the same snapshot,
                // so true becomes false and false becomes true; all other arguments and the
                // trailing numbers go to TouchscreenSettings.copy as written.
                stateHolder.setValue(TouchscreenSettings.copy(settings, false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                        0, 0, null, 0, 0, !settings.getAudioEnabled(), false, null, 0,
                        null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                        0, false, 0.0f, 0.0f, -16385, 1));

                // The state is read back after the write instead of reusing the copy, so
                // startSession receives whatever stateHolder now holds.
                TouchscreenSettings updatedState = (TouchscreenSettings) stateHolder.getValue();
                // startSession returns before onChange is called, so the listener is notified only
                // after the session call.
                this.controller.startSession(updatedState);

                // Read again after startSession, so onChange gets the value present at that point.
                TouchscreenSettings newSettings = (TouchscreenSettings) stateHolder.getValue();
                this.onChange.invoke(newSettings);
                return Unit.INSTANCE;
            case 1:
                // Same steps, in the same order, as case 0.
                this.onDismiss.invoke();
                MutableState stateHolder2 = this.stateHolder;
                TouchscreenSettings settings2 = (TouchscreenSettings) stateHolder2.getValue();
                stateHolder2.setValue(TouchscreenSettings.copy(settings2, false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                        0, 0, null, 0, 0, !settings2.getAudioEnabled(), false, null, 0,
                        null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                        0, false, 0.0f, 0.0f, -16385, 1));

                TouchscreenSettings updatedState2 = (TouchscreenSettings) stateHolder2.getValue();
                this.controller.startSession(updatedState2);

                TouchscreenSettings newSettings2 = (TouchscreenSettings) stateHolder2.getValue();
                this.onChange.invoke(newSettings2);
                return Unit.INSTANCE;
            case 2:
                // Same steps, in the same order, as case 0.
                this.onDismiss.invoke();
                MutableState stateHolder3 = this.stateHolder;
                TouchscreenSettings settings3 = (TouchscreenSettings) stateHolder3.getValue();
                stateHolder3.setValue(TouchscreenSettings.copy(settings3, false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                        0, 0, null, 0, 0, !settings3.getAudioEnabled(), false, null, 0,
                        null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                        0, false, 0.0f, 0.0f, -16385, 1));

                TouchscreenSettings updatedState3 = (TouchscreenSettings) stateHolder3.getValue();
                this.controller.startSession(updatedState3);

                TouchscreenSettings newSettings3 = (TouchscreenSettings) stateHolder3.getValue();
                this.onChange.invoke(newSettings3);
                return Unit.INSTANCE;
            default:
                // Same steps, in the same order, as case 0.
                this.onDismiss.invoke();
                MutableState stateHolder4 = this.stateHolder;
                TouchscreenSettings settings4 = (TouchscreenSettings) stateHolder4.getValue();
                stateHolder4.setValue(TouchscreenSettings.copy(settings4, false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                        0, 0, null, 0, 0, !settings4.getAudioEnabled(), false, null, 0,
                        null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                        0, false, 0.0f, 0.0f, -16385, 1));

                TouchscreenSettings updatedState4 = (TouchscreenSettings) stateHolder4.getValue();
                this.controller.startSession(updatedState4);

                TouchscreenSettings newSettings4 = (TouchscreenSettings) stateHolder4.getValue();
                this.onChange.invoke(newSettings4);
                return Unit.INSTANCE;
        }
    }
}
