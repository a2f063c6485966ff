/*
 * No-argument action that writes one value into a single MutableState, with the value picked by
 * variant. Most variants store Boolean.TRUE or FALSE. Variant 6 toggles the current Boolean, 11
 * stores null, 12 rebuilds a LayoutData, 13 stores a zero PackedOffset, and 20 to 28 go through
 * RemoteScreenKt helpers. The state's value type must match the variant, since the casts in 6 and
 * 12 throw ClassCastException otherwise.
 */
package app.clipboard;

import app.ui7.GamepadScreen;
import app.ui7.LayoutData;
import app.ui7.RemoteScreenKt;

import geometry.PackedOffset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import runtime.MutableState;

public final class StateResetAction implements Function0 {

    /**
     * Values 0 to 28 have their own case. Any other value, including a negative one, falls to
     * default, which stores FALSE.
     */
    public final int variant;
    public final MutableState state;

    public StateResetAction(int i, MutableState mutableState) {
        this.variant = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.state;
        switch (this.variant) {
            case 0:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 1:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 2:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 3:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 4:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 5:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 6:
                // Reads the current Boolean and writes its negation. A null value would throw on
                // unboxing.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                break;
            case 7:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 8:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 9:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 10:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 11:
                // Clears the state, so anything reading it afterwards must accept null.
                mutableState.setValue(null);
                break;
            case 12:
                // Keeps the layout map and enabled controls of the current LayoutData and passes
                // 16380 as the third constructor argument.
                mutableState.setValue(new LayoutData(((LayoutData) mutableState.getValue()).getLayoutMap(), ((LayoutData) mutableState.getValue()).getEnabledControls(), 16380));
                break;
            case 13:
                float canvasWidth = GamepadScreen.canvasWidth;
                // Resets the offset to a PackedOffset built from 0L.
                mutableState.setValue(new PackedOffset(0L));
                break;
            case 14:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 15:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 16:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 17:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 18:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 19:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 20:
                // Variants 20 to 28 use RemoteScreenKt helpers instead of setValue. Variant 24
                // calls setSeen with false; the others call setAnimSeen with true or false.
                RemoteScreenKt.setAnimSeen(mutableState, true);
                break;
            case 21:
                RemoteScreenKt.setAnimSeen(mutableState, false);
                break;
            case 22:
                RemoteScreenKt.setAnimSeen(mutableState, false);
                break;
            case 23:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 24:
                RemoteScreenKt.setSeen(mutableState, false);
                break;
            case 25:
                RemoteScreenKt.setAnimSeen(mutableState, true);
                break;
            case 26:
                RemoteScreenKt.setAnimSeen(mutableState, true);
                break;
            case 27:
                RemoteScreenKt.setAnimSeen(mutableState, true);
                break;
            case 28:
                RemoteScreenKt.setAnimSeen(mutableState, true);
                break;
            default:
                mutableState.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
