/*
 * Resumption object for PathLoader.M that carries a startTime; on resume it stores the value, sets
 * the top bit of state and calls M again with zero arguments and itself.
 */
package app.ui.scroll;

public final class ContinuationZ extends f9.c_2 {
    public long startTime;
    public Object result;
    public int state;
    public final PathLoader this$0;

    public ContinuationZ(PathLoader pathLoader, f9.c_2 continuation) {
        super(continuation);
        this.this$0 = pathLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.M(0L, 0L, this);
    }
}
