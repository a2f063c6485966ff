/*
 * Saves the resumed result and re-enters owner.flush with this same object when a suspended flush
 * resumes.
 */
package app.ui5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlushStepContinuation extends ContinuationImpl {

    public Object result;
    public int offsetInBytes;
    public final ConnectionViewModel owner;

    public FlushStepContinuation(ConnectionViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit lets flush tell a resumption from a new call.
        offsetInBytes |= Integer.MIN_VALUE;
        return owner.flush(this);
    }
}
