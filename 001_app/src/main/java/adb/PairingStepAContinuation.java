/*
 * Resumption object for RemoteInput2.keepAliveLoop: invokeSuspend keeps the incoming value in
 * result and re-enters that static method with this object.
 */
package adb;

public final class PairingStepAContinuation extends f9.c_2 {
    public Object result;
    public int label;
    public final RemoteInput2 owner;

    public PairingStepAContinuation(RemoteInput2 remoteInput2, f9.c_2 continuation) {
        super(continuation);
        this.owner = remoteInput2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in the sign bit leaves the lower bits of label intact.
        this.label |= Integer.MIN_VALUE;
        return RemoteInput2.keepAliveLoop(this.owner, this);
    }
}
