/*
 * Resumption object for RemoteInput2.registerKeyboard: invokeSuspend stores the incoming value,
 * flags label and calls that method again.
 */
package adb;

public final class PairingStepGContinuation extends f9.c_2 {
    public RemoteInput2 owner;
    public Object result;
    public int label;
    public final RemoteInput2 owner2;

    public PairingStepGContinuation(RemoteInput2 remoteInput2, f9.c_2 continuation) {
        super(continuation);
        this.owner2 = remoteInput2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The call goes through the final owner2 set at construction; the mutable owner field is
        // not read here.
        return this.owner2.registerKeyboard(this);
    }
}
