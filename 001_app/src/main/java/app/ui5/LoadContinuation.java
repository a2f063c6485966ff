/*
 * Keeps the locals of a suspended ConnectionViewModel.load call, such as index and flag, across
 * suspension, and re-enters load with itself when resumed.
 */
package app.ui5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {

    public int counter;
    public int stateBits;
    public int index;
    public Boolean flag;
    public Object result;
    public final ConnectionViewModel owner;

    public LoadContinuation(ConnectionViewModel owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of counter marks the call as a resumption.
        counter |= Integer.MIN_VALUE;
        return ConnectionViewModel.load(owner, this);
    }
}
