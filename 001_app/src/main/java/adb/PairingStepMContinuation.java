/*
 * Resumption object for the static RemoteInput2.sendAbsolutePointer, with button, coordinate and
 * wheel fields; invokeSuspend saves the incoming value and re-enters that method.
 */
package adb;

public final class PairingStepMContinuation extends f9.c_2 {
    public int buttons;
    public int flags;
    public Object result;
    public final RemoteInput2 owner;
    public int x;
    public int y;
    public int wheel;

    public PairingStepMContinuation(RemoteInput2 remoteInput2, f9.c_2 continuation) {
        super(continuation);
        this.owner = remoteInput2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on flags, not on buttons or the coordinate fields.
        this.flags |= Integer.MIN_VALUE;
        return RemoteInput2.sendAbsolutePointer(this.owner, 0, 0, 0, 0, this);
    }
}
