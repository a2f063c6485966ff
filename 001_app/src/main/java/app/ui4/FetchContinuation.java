/*
 * Saved frame for resuming ConnectToDeviceAction.fetch; its fields keep an iterator, the last
 * result and the resume label between suspensions.
 */
package app.ui4;

import app.connect.ConnectToDeviceAction;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public Iterator L$0;
    public Object result;
    public int label;
    public final ConnectToDeviceAction this$0;

    public FetchContinuation(ConnectToDeviceAction connectToDeviceAction, Continuation continuation) {
        super(continuation);
        this.this$0 = connectToDeviceAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters fetch with a null first argument, so resuming
        // depends on the state held in this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetch(null, this);
    }
}
