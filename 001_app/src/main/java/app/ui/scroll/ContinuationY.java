/*
 * Resumption object for DragDetector.awaitDrag that carries a lock and a callback; on resume it
 * stores the value, sets the top bit of state and re-enters awaitDrag.
 */
package app.ui.scroll;

public final class ContinuationY extends f9.c_2 {
    public O0.K_2 lock;
    public m9.c_2 callback;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return DragDetector.awaitDrag(null, 0L, null, this);
    }

    public ContinuationY(d9.d_2 continuation) {
        super(continuation);
    }
}
