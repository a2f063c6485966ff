/*
 * Takes a C0.s_2 value, stores its long field a in the FormState held by settingsState, and then
 * sets formState to BrowserAction.MAIN_FORM. caseId 0 puts the size in the first of the two long
 * slots of FormState.copy, with 383 as the final argument. Every other caseId puts it in the
 * second slot, with 0L in the first and 255 as the final argument.
 */
package app.ui;

public final class DimensionUpdater implements m9.c_2 {

    public final i0.b0_2 formState;

    public DimensionUpdater(i0.b0_2 settingsState, i0.b0_2 formState, int caseId) {
        this.caseId = caseId;
        this.settingsState = settingsState;

        this.formState = formState;
    }

    public final int caseId;
    public final i0.b0_2 settingsState;

    @Override
    public final Object invoke(Object value) {
        switch (this.caseId) {
            case 0: {
                long size = ((C0.s_2) value).a;
                i0.b0_2 state = this.settingsState;
                FormState current = (FormState) this.settingsState.getValue();
                state.setValue(
                        FormState.copy(current, null, null, null, null, null, null, false, size, 0L, 383)
                );
                // The form switch runs after the settings write, so MAIN_FORM is shown with the
                // new size already stored.
                this.formState.setValue(
                        BrowserAction.MAIN_FORM
                );

                return Y8.z_2.a;
            }

            default: {
                long size = ((C0.s_2) value).a;

                i0.b0_2 state = this.settingsState;
                FormState current = (FormState) this.settingsState.getValue();
                state.setValue(
                        FormState.copy(current, null, null, null, null, null, null, false, 0L, size, 255)
                );
                this.formState.setValue(
                        BrowserAction.MAIN_FORM
                );

                return Y8.z_2.a;
            }
        }
    }
}
