/*
 * Holds the resumption state of a suspended collector.emit call and re-enters emit with itself
 * when resumed.
 */
package app.ui5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final b2.w_2 collector;

    public EmitContinuation(b2.w_2 collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks the re-entry as a resumption rather than a fresh call.
        state |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
