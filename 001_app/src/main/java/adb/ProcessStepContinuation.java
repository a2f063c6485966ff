/*
 * Suspension frame for ShellExecutor.processStep that keeps the result, the label and a saved
 * flag. On resumption it sets the sign bit of label and calls processStep again with this frame as
 * its continuation.
 */
package adb;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ShellExecutor executor;
    public boolean flag;

    public ProcessStepContinuation(ShellExecutor executor, ContinuationImpl continuation) {
        super(continuation);
        this.executor = executor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ((ShellExecutor) this.executor).processStep(false, this);
    }
}
