/*
 * Writes one fixed change to a single boolean-valued state when invoked, selected by variant. Most
 * variants set TRUE or FALSE directly. Variants 20 and 23 set null. Variants 22 and 26 invert the
 * current value. Variants 1 and 2 go through BottomSheetHost.setVisible. Variants 15, 16 and 17 go
 * through DownloadScreenKt helpers. Any variant above 28 falls through to the default and sets
 * FALSE.
 */
package app.ui5;

import app.ui6.DownloadScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetBooleanStateAction implements Function0 {
    public final int variant;
    /**
     * The same state object is written on every call, so repeated invocations of one instance
     * repeat the same change.
     */
    public final i0.b0_2 state;

    public SetBooleanStateAction(int variant, i0.b0_2 state) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                // Cases 1 and 2 hide through BottomSheetHost.setVisible with false rather than
                // calling setValue directly.
                BottomSheetHost.setVisible(this.state, false);
                return Unit.INSTANCE;
            case 2:
                BottomSheetHost.setVisible(this.state, false);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 15:
                // Cases 15 and 17 call DownloadScreenKt.setVisible with false, and case 16 calls
                // DownloadScreenKt.setExpanded with false.
                DownloadScreenKt.setVisible(this.state, false);
                return Unit.INSTANCE;
            case 16:
                DownloadScreenKt.setExpanded(this.state, false);
                return Unit.INSTANCE;
            case 17:
                DownloadScreenKt.setVisible(this.state, false);
                return Unit.INSTANCE;
            case 18:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 19:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 20:
                // Cases 20 and 23 store null. A state cleared this way must not later be used with
                // a toggle variant, because unboxing null there throws NullPointerException.
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 22:
                // Flips the current value: true becomes false and false becomes true. The state
                // must hold a non-null Boolean, or the cast and unboxing fail.
                this.state.setValue(!(Boolean) this.state.getValue());
                return Unit.INSTANCE;
            case 23:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 24:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 25:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 26:
                this.state.setValue(!(Boolean) this.state.getValue());
                return Unit.INSTANCE;
            case 27:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 28:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                // Any variant without its own case, including negatives and values above 28, sets
                // FALSE.
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
