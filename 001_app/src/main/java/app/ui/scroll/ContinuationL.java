/*
 * Resumption object for DragController.start: on resume it saves the value in result, sets the top
 * bit of label and re-enters start with itself.
 */
package app.ui.scroll;

public final class ContinuationL extends f9.c_2 {
    public Object result;
    public int label;
    public final DragController this$0;

    public ContinuationL(DragController dragController, f9.c_2 continuation) {
        super(continuation);
        this.this$0 = dragController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.start(this);
    }
}
