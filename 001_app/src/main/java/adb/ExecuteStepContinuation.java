/*
 * Suspension frame for ShellExecutor.executeStep that holds the pending result, the state label
 * and the call's saved fields. On resumption it stores the result, sets the sign bit of label to
 * mark the frame as resumed, and re-enters executeStep with itself.
 */
package adb;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExecuteStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ShellExecutor executor;
    public boolean flag;
    public String command;

    public ExecuteStepContinuation(ShellExecutor executor, Continuation completion) {
        super(completion);
        this.executor = executor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int existing = this.label;
        this.label = Integer.MIN_VALUE | existing;
        ShellExecutor owner = this.executor;
        return owner.executeStep(null, this, false);
    }
}
