/*
 * Boolean or String callback whose mode sets how a new value lands in primaryState and how the two
 * other states react; modes 0 and 2 behave alike, as do 1 and 3, and any other mode takes a
 * String.
 */
package app.ui7;

import i0.MutableState;
import m9.Function1;
import Y8.Unit;

public final class SelectionStateSetter implements Function1 {
    /**
     * Set from the last constructor argument; every value outside 0–3 takes the default branch.
     */
    public final int mode;
    public final MutableState primaryState;
    public final MutableState secondaryState;
    public final MutableState tertiaryState;

    public SelectionStateSetter(MutableState primaryState, MutableState secondaryState,  MutableState tertiaryState, int mode) {
        this.mode = mode;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.tertiaryState = tertiaryState;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.mode) {
            case 0: {
                // A non-Boolean argument fails this cast and a null fails the unboxing on the next
                // line, before any state is written.
                Boolean value = (Boolean) o;
                boolean flag = value;
                primaryState.setValue(value);
                // Switching on turns the other two off, leaving primaryState as the only true one
                // of the three; SettingsPanelContent2 uses mode 2 so that showing the footer hides
                // details and menu.
                if (flag) {
                    MutableState secondary = this.secondaryState;
                    Boolean off = Boolean.FALSE;
                    secondary.setValue(off);
                    tertiaryState.setValue(off);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Boolean value = (Boolean) o;
                boolean flag = value;
                primaryState.setValue(value);
                // Turning off clears secondaryState and turning on clears tertiaryState; in
                // SettingsPanelContent2's mode 3 order, hiding details also hides the menu, and
                // showing details hides the footer.
                if (!flag) {
                    this.secondaryState.setValue(Boolean.FALSE);
                }
                if (flag) {
                    tertiaryState.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Boolean value = (Boolean) o;
                boolean flag = value;
                primaryState.setValue(value);
                if (flag) {
                    MutableState secondary = this.secondaryState;
                    Boolean off = Boolean.FALSE;
                    secondary.setValue(off);
                    tertiaryState.setValue(off);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Boolean value = (Boolean) o;
                boolean flag = value;
                primaryState.setValue(value);
                if (!flag) {
                    this.secondaryState.setValue(Boolean.FALSE);
                }
                if (flag) {
                    tertiaryState.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
            default: {
                // Any mode above 3 or below 0 lands here expecting a String; a null string is
                // stored as is, since no unboxing happens.
                String s = (String) o;
                primaryState.setValue(s);
                Boolean off = Boolean.FALSE;
                this.secondaryState.setValue(off);
                ApkItem selection = ApkItem.SELECTION;
                tertiaryState.setValue(selection);
                return Unit.INSTANCE;
            }
        }
    }
}
