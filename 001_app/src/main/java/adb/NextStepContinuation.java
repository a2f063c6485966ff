/*
 * Suspension frame for ShellExecutor.nextStep. On resumption it saves the result, sets the sign
 * bit of label so the call is treated as resuming, and re-enters nextStep with itself.
 */
package adb;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NextStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ShellExecutor executor;

    public NextStepContinuation(ShellExecutor executor, ContinuationImpl continuation) {
        super(continuation);
        this.executor = executor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ((ShellExecutor) this.executor).nextStep(this);
    }
}
