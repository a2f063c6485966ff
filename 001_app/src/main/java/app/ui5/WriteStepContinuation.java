/*
 * Saves the resumed result and re-enters owner.write with this same object when a suspended write
 * resumes.
 */
package app.ui5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WriteStepContinuation extends ContinuationImpl {

    public Object result;
    public int index;
    public final ConnectionViewModel owner;

    public WriteStepContinuation(ConnectionViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of index marks the re-entry as a resumption.
        index |= Integer.MIN_VALUE;
        return owner.write(this);
    }
}
