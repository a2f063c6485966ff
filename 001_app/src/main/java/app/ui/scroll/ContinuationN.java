/*
 * Resumption object for DragController.cancel: on resume it saves the value in result, sets the
 * top bit of label and re-enters cancel with itself.
 */
package app.ui.scroll;

public final class ContinuationN extends f9.c_2 {
    public Object result;
    public int label;
    public final DragController this$0;

    public ContinuationN(DragController dragController, d9.d_2 continuation) {
        super(continuation);
        this.this$0 = dragController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.cancel(this);
    }
}
