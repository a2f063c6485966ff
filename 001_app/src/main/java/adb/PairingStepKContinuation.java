/*
 * Resumption object for RemoteInput2.sendBytes, with a boxed id and an int array; invokeSuspend
 * saves the incoming value and calls that method on the owner.
 */
package adb;

public final class PairingStepKContinuation extends f9.c_2 {
    public Integer boxedId;
    public int[] ids;
    public Object result;
    public int state;
    public final RemoteInput2 owner;

    public PairingStepKContinuation(RemoteInput2 remoteInput2, f9.c_2 continuation) {
        super(continuation);
        this.owner = remoteInput2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit of state is set, e.g. 3 becomes 0x80000003.
        this.state |= Integer.MIN_VALUE;
        return this.owner.sendBytes(null, null, this);
    }
}
