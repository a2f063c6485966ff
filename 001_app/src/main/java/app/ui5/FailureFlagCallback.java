/*
 * One-argument callback that receives a Throwable and sets the visibility state to false unless
 * the sheet state's e() returns true. Both type values run identical code, so the stored type has
 * no effect on behaviour.
 */
package app.ui5;

import app.dispatch2.a4_2;

public final class FailureFlagCallback implements m9.c_2 {

    public final int type;
    public final a4_2 sheetState;
    public final i0.b0_2 visibleState;

    public FailureFlagCallback(a4_2 value, i0.b0_2 mutableState, int i) {
        this.type = i;
        this.sheetState = value;
        this.visibleState = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                Throwable th = (Throwable) obj;
                // The throwable itself is never inspected; only the sheet state decides whether
                // visibility is cleared.
                if (!this.sheetState.e()) {
                    this.visibleState.setValue(Boolean.FALSE);
                }
                return Y8.z_2.a;
            default:
                Throwable th2 = (Throwable) obj;
                if (!this.sheetState.e()) {
                    this.visibleState.setValue(Boolean.FALSE);
                }
                return Y8.z_2.a;
        }
    }
}
