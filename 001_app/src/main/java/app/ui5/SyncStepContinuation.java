/*
 * Saves the resumed result and re-enters owner.sync with this same object when a suspended sync
 * resumes.
 */
package app.ui5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncStepContinuation extends ContinuationImpl {

    public Object result;
    public int sequence;
    public final ConnectionViewModel owner;

    public SyncStepContinuation(ConnectionViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of sequence marks the re-entry as a resumption.
        sequence |= Integer.MIN_VALUE;
        return owner.sync(this);
    }
}
