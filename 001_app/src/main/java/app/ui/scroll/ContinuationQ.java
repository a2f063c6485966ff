/*
 * Resumption object for CoroutineHelper.awaitEvent that carries a lock and an owner; on resume it
 * stores the value, sets the top bit of state and re-enters awaitEvent.
 */
package app.ui.scroll;

public final class ContinuationQ extends f9.c_2 {
    public O0.K_2 lock;
    public O0.m_2 owner;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return CoroutineHelper.awaitEvent(null, null, this);
    }

    public ContinuationQ(d9.d_2 continuation) {
        super(continuation);
    }
}
