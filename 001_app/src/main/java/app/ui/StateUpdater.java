package app.ui;

import app.ui6.DownloadScreenKt;
import app.ui2.PendingItem;

import app.ui2.ProgressNotifier;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * One callback type whose behaviour is chosen by mode. Modes 1 and 2 are identical. Mode 3 returns
 * a packed position, and every other mode returns Unit.
 */
public final class StateUpdater implements kotlin.jvm.functions.Function1 {
    public final int mode;

    public final i0.b0_2 primaryState;

    public final i0.b0_2 secondaryState;

    public StateUpdater(i0.b0_2 primaryState, i0.b0_2 secondaryState, int mode) {
        this.mode = mode;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
    }

    @Override
    public final Object invoke(Object value) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        i0.b0_2 secondaryState = this.secondaryState;
        i0.b0_2 primaryState = this.primaryState;
        switch (mode) {
            case 0: {
                S0.y_2 pointerScope = (S0.y_2) value;
                long size = pointerScope.s();
                primaryState.setValue(new r1.l_2(size));
                long offset = pointerScope.h(0L);
                secondaryState.setValue(new B0.b_2(offset));
                return unit;
            }
            case 1: {
                String text = (String) value;
                kotlin.reflect.KProperty[] properties = DownloadScreenKt.delegatedProperties;
                primaryState.setValue(text);
                // An empty string is still stored but never triggers a progress update.
                if (text.length() > 0) {
                    MutableStateFlow stateFlow = ProgressNotifier.state;
                    ProgressNotifier.update(null, null, null, 1.0f, null, ((PendingItem) secondaryState.getValue()).value, ((PendingItem) secondaryState.getValue()).value, 1, 1, text, 39);
                }
                return unit;
            }
            case 2: {
                String text = (String) value;
                kotlin.reflect.KProperty[] properties = DownloadScreenKt.delegatedProperties;
                primaryState.setValue(text);
                if (text.length() > 0) {
                    MutableStateFlow stateFlow = ProgressNotifier.state;
                    ProgressNotifier.update(null, null, null, 1.0f, null, ((PendingItem) secondaryState.getValue()).value, ((PendingItem) secondaryState.getValue()).value, 1, 1, text, 39);
                }
                return unit;
            }
            case 3: {
                // Example: stored offset (10.4, 2.6) and layout at (5, 0) round to 15 and 3,
                // giving (15L << 32) | 3. The low mask keeps a negative y from filling the high
                // bits.
                r1.c_2 densityScope = (r1.c_2) value;
                // x in the high 32 bits, y in the low 32 bits
                return new r1.j((long) kotlin.math.MathKt.roundToInt(Float.intBitsToFloat((int) (((B0.b_2) secondaryState.getValue()).a >> 32)) + ((app.ui7.ControlLayout) primaryState.getValue()).getX()) << 32 | kotlin.math.MathKt.roundToInt(Float.intBitsToFloat((int) (((B0.b_2) secondaryState.getValue()).a & 4294967295L)) + ((app.ui7.ControlLayout) primaryState.getValue()).getY()) & 4294967295L);
            }
            default: {
                // Any mode above 3 lands here, so value must be a String and primaryState must
                // hold a Function1.
                String text = (String) value;
                ((kotlin.jvm.functions.Function1) primaryState.getValue()).invoke(text);
                // This runs only after the callback returns, so if the callback throws,
                // secondaryState is left unchanged.
                secondaryState.setValue(Boolean.FALSE);
                return unit;
            }
        }
    }
}
