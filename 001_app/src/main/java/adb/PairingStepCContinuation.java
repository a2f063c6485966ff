/*
 * Resumption object for RemoteInput2.getSdkVersion: invokeSuspend saves the incoming value and
 * calls that method on the owner with this object.
 */
package adb;

public final class PairingStepCContinuation extends f9.c_2 {
    public Object result;
    public int label;
    public final RemoteInput2 owner;

    public PairingStepCContinuation(RemoteInput2 remoteInput2, f9.c_2 continuation) {
        super(continuation);
        this.owner = remoteInput2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getSdkVersion(this);
    }
}
