/*
 * Resumption object for ClickAction.perform that carries a deferred value, an action and a float.
 */
package app.ui.scroll;

public final class ContinuationT extends f9.c_2 {
    public int label;
    public Y8.e_2 deferred;
    public m9.a_2 action;
    public float value;
    public Object result;
    public final ClickAction owner;

    public ContinuationT(ClickAction clickAction, f9.c_2 continuation) {
        super(continuation);
        this.owner = clickAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // On resume, the value is stored and the top bit of label is set; perform then receives
        // this object with null arguments.
        return this.owner.perform(null, null, this);
    }
}
