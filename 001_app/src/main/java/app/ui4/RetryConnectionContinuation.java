/*
 * Saved frame for resuming PairingViewModel.retryConnection; it keeps two ints, three longs, a
 * string, the last result and the resume label between suspensions.
 */
package app.ui4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryConnectionContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public long J$0;
    public long J$1;
    public long J$2;
    public String L$0;
    public Object result;
    public int label;
    public final PairingViewModel this$0;

    public RetryConnectionContinuation(PairingViewModel pairingViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = pairingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters retryConnection with null and 0 as arguments,
        // so resuming relies on the values saved here.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.retryConnection(null, 0, this);
    }
}
