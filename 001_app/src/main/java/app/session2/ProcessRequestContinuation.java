/*
 * Resumption object for `ProcessRequestHandler.process`. `invokeSuspend` records the resumed
 * result, sets the sign bit of `label`, and calls `process` again, passing itself as the
 * continuation.
 */
package app.session2;

import app.coroutines.ContinuationImpl;

public final class ProcessRequestContinuation extends ContinuationImpl {
    public Object result; public int label; public final ProcessRequestHandler owner;
    public ProcessRequestContinuation(ProcessRequestHandler o, ContinuationImpl c) { super(c); owner = o; }
    @Override public final Object invokeSuspend(Object result) { this.result = result; label |= Integer.MIN_VALUE; return owner.process(this); }
}
