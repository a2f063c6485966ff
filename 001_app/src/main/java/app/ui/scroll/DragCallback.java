/*
 * scrollBy handler for DragState: each delta goes to the state's callback, the sign of the
 * consumed amount is recorded in isForward and isBackward, and that amount is returned.
 */
package app.ui.scroll;

public final class DragCallback implements FieldRowKt {
    public final DragState owner;

    public DragCallback(DragState dragState) {
        this.owner = dragState;
    }

    @Override
    public final float scrollBy(float delta) {
        // NaN is rejected before the callback runs, and both flags keep their previous values.
        if (Float.isNaN(delta)) {
            return 0.0f;
        }
        DragState dragState = this.owner;
        float consumed = ((Number) dragState.callback.invoke(Float.valueOf(delta))).floatValue();
        // A consumed amount of 0 clears both flags; -3 sets isBackward true and isForward false.
        dragState.isForward.setValue(Boolean.valueOf(consumed > 0.0f));
        dragState.isBackward.setValue(Boolean.valueOf(consumed < 0.0f));
        return consumed;
    }
}
