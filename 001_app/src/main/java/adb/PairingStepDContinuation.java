/*
 * Resumption object for RemoteInput2.registerDevice, with an index field; invokeSuspend stores the
 * incoming value and calls that method on the owner with this object.
 */
package adb;

public final class PairingStepDContinuation extends f9.c_2 {
    public int index;
    public Object result;
    public int state;
    public final RemoteInput2 owner;

    public PairingStepDContinuation(RemoteInput2 remoteInput2, f9.c_2 continuation) {
        super(continuation);
        this.owner = remoteInput2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit of state is set; its lower bits are kept.
        this.state |= Integer.MIN_VALUE;
        return this.owner.registerDevice(null, 0, null, this);
    }
}
