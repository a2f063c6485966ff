/*
 * Selects an index: it resets a group of four states through ComposeScreensKt.resetFields, then
 * stores the index in the selected state.
 */
package app.ui5;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetValueAction implements Function0 {
    public final int index;
    public final i0.b0_2 leadingState;
    /**
     * Also passed to resetFields, so it is written twice on each call.
     */
    public final i0.b0_2 selectedState;
    public final i0.b0_2 middleState;
    public final i0.b0_2 trailingState;

    public SetValueAction(int index, i0.b0_2 leadingState, i0.b0_2 selectedState, i0.b0_2 middleState, i0.b0_2 trailingState) {
        this.index = index;
        this.leadingState = leadingState;
        this.selectedState = selectedState;
        this.middleState = middleState;
        this.trailingState = trailingState;
    }

    @Override
    public final Object invoke() {
        ComposeScreensKt.resetFields(this.leadingState, this.selectedState, this.middleState, this.trailingState);
        // Must come after resetFields. Because selectedState is one of the reset states, writing
        // it first would let the reset overwrite the new index.
        this.selectedState.setValue(Integer.valueOf(this.index));
        return Unit.INSTANCE;
    }
}
