/*
 * A Function0 whose kind chooses one action on a single mutable state. It can set the state to
 * true or false, either directly or through DropdownField.setFlag, SetupScreensKt.setMutableValue
 * or ScreenStates.setFlag. It can also store Unit or null, replace the value with a new
 * app.dispatch2.G0_2, toggle it, or read and return it. Setter cases return Unit, and reader cases
 * return what the state holds.
 */
package app.ui2;

import app.dropdown.DropdownField;
import app.error.SyncException;
import app.screens.ScreenStates;
import app.ui4.SetupScreensKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
    /**
     * Values 0 to 28 each have a case. Any other value, negatives included, falls to default and
     * calls ScreenStates.setFlag(state, true).
     */
    public final int kind;
    public final i0.b0_2 state;

    public StateResetAction(int i, i0.b0_2 mutableState) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(false);
                break;
            case 1:
                DropdownField.setFlag(this.state, false);
                break;
            case 2:
                DropdownField.setFlag(this.state, false);
                break;
            case 3:
                DropdownField.setFlag(this.state, true);
                break;
            case 4:
                DropdownField.setFlag(this.state, false);
                break;
            case 5:
                this.state.setValue(true);
                break;
            case 6:
                this.state.setValue(false);
                break;
            case 7:
                this.state.setValue(false);
                break;
            case 8:
                this.state.setValue(true);
                break;
            case 9:
                this.state.setValue(false);
                break;
            case 10:
                this.state.setValue(false);
                break;
            case 11:
                i0.b0_2 state11 = this.state;
                // Only this case checks the state itself for null, and it then returns null. The
                // other cases use the state without a check.
                if (state11 != null) {
                    return (List) state11.getValue();
                }
                return null;
            case 12:
                // booleanValue() is called only to unbox, so a null value throws
                // NullPointerException here instead of being returned. Case 18 does the same.
                Boolean bool = (Boolean) this.state.getValue();
                bool.booleanValue();
                return bool;
            case 13: {
                // Cases 13 to 15 share this body. For a null value, the text 'Required value was
                // null.' is passed to A.a_2.d and then SyncException(14, 0) is thrown, so callers
                // get either a non-null value or an exception.
                S0.y_2 value = (S0.y_2) this.state.getValue();
                if (value == null) {
                    A.a_2.d("Required value was null.");
                    throw new SyncException(14, (byte) 0);
                }
                return value;
            }
            case 14: {
                S0.y_2 value = (S0.y_2) this.state.getValue();
                if (value == null) {
                    A.a_2.d("Required value was null.");
                    throw new SyncException(14, (byte) 0);
                }
                return value;
            }
            case 15: {
                S0.y_2 value = (S0.y_2) this.state.getValue();
                if (value == null) {
                    A.a_2.d("Required value was null.");
                    throw new SyncException(14, (byte) 0);
                }
                return value;
            }
            case 16:
                this.state.setValue(Unit.INSTANCE);
                break;
            case 17: {
                // replaces the current value with a fresh default one
                this.state.getValue();
                float defaultOffset = app.dispatch2.O0_2.a;
                this.state.setValue(new app.dispatch2.G0_2());
                break;
            }
            case 18:
                Boolean bool2 = (Boolean) this.state.getValue();
                bool2.booleanValue();
                return bool2;
            case 19:
                // Unlike cases 13 to 15, a null value is returned here as null, without an
                // exception.
                return (S0.y_2) this.state.getValue();
            case 20:
                this.state.setValue(null);
                break;
            case 21:
                this.state.setValue(false);
                break;
            case 22:
                SetupScreensKt.setMutableValue(this.state, true);
                break;
            case 23:
                SetupScreensKt.setMutableValue(this.state, false);
                break;
            case 24:
                this.state.setValue(true);
                break;
            case 25:
                this.state.setValue(false);
                break;
            case 26:
                this.state.setValue(false);
                break;
            case 27:
                this.state.setValue(false);
                break;
            case 28:
                i0.b0_2 state28 = this.state;
                // This toggles the flag: true becomes false and false becomes true. A null value
                // throws on unboxing.
                state28.setValue(!((Boolean) state28.getValue()).booleanValue());
                break;
            default:
                ScreenStates.setFlag(this.state, true);
                break;
        }
        // Every case that breaks ends here. Only cases 11 to 15, 18 and 19 return the state's
        // value instead of Unit.
        return Unit.INSTANCE;
    }
}
