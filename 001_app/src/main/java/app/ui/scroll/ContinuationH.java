/*
 * Resumption object for M3.b_2.h: on resume it stores the value in result, sets the top bit of
 * label and calls h again, passing itself.
 */
package app.ui.scroll;

public final class ContinuationH extends f9.c_2 {
    public Object result;
    public int label;
    public final M3.b_2 this$0;

    public ContinuationH(M3.b_2 owner, f9.c_2 continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.h(null, null, this);
    }
}
