/*
 * Closes a dismissable element through A0.j.a and records in pickerState which picker comes next:
 * the icon picker, the icon color or the background color for caseId 0, 1 and 2. Any other caseId
 * writes Boolean.FALSE instead, so the state passed for that case holds a boolean rather than a
 * BrowserAction.
 */
package app.ui;

public final class PickerNavigator implements m9.a_2 {
    public PickerNavigator(A0.j dismiss, i0.b0_2 pickerState, int caseId) {
        this.caseId = caseId;
        this.dismissAction = dismiss;
        this.pickerState = pickerState;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0: {
                A0.j.a(this.dismissAction);

                BrowserAction pickIcon = BrowserAction.ICON_PICKER;
                this.pickerState.setValue(pickIcon);

                return Y8.z_2.a;
            }
            case 1: {
                A0.j.a(dismissAction);
                pickerState.setValue(BrowserAction.COLOR_PICKER_ICON);

                return Y8.z_2.a;
            }
            case 2: {
                A0.j.a(dismissAction);

                BrowserAction pickBg = BrowserAction.COLOR_PICKER_BG;
                pickerState.setValue(pickBg);

                return Y8.z_2.a;
            }

            default:
                // Here the state is cleared before dismissing, the reverse of the order in the
                // other branches.
                this.pickerState.setValue(Boolean.FALSE);
                A0.j.a(this.dismissAction);
                return Y8.z_2.a;
        }

    }

    public final int caseId;
    public final A0.j dismissAction;
    public final i0.b0_2 pickerState;
}
