/*
 * Connects a state holder to a callback, with kind deciding what invoke does. Some kinds forward
 * the state's current value, typed as a List, String or TouchscreenSettings. The others send a
 * fixed integer and then set the state to FALSE.
 */
package app.ui2;

import java.util.List;

import app.ui7.TouchscreenSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateEmitter implements Function0 {
    public final int kind;
    public final Function1 $callback;
    public final i0.b0_2 $state;

    public StateEmitter(Function1 callback, i0.b0_2 state, int kind) {
        this.kind = kind;
        this.$callback = callback;
        this.$state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Casts the value to List, so a state holding another type throws
                // ClassCastException.
                this.$callback.invoke((List) this.$state.getValue());
                return Unit.INSTANCE;
            case 1:
                this.$callback.invoke(Integer.valueOf(1));
                // The callback runs before the state is set to FALSE, so it can still read the
                // earlier value. Kinds 1, 2 and 3 send 1, 2 and 0 respectively.
                this.$state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                this.$callback.invoke(Integer.valueOf(2));
                this.$state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
                this.$callback.invoke(Integer.valueOf(0));
                this.$state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                // The string is forwarded only when v9.l_2.K0 returns false for it. Otherwise
                // nothing is called.
                if (!v9.l_2.K0((String) this.$state.getValue())) {
                    this.$callback.invoke((String) this.$state.getValue());
                }
                return Unit.INSTANCE;
            default:
                this.$callback.invoke((TouchscreenSettings) this.$state.getValue());
                return Unit.INSTANCE;
        }
    }
}
