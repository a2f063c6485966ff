/*
 * Resumption object for ShellExecutor.readStream: invokeSuspend saves the incoming value in result
 * and calls that method on the owner with this object.
 */
package adb;

public final class PairingStepIContinuation extends f9.c_2 {
    public Object result;
    public int label;
    public final ShellExecutor owner;

    public PairingStepIContinuation(ShellExecutor shellExecutor, f9.c_2 continuation) {
        super(continuation);
        this.owner = shellExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in the sign bit keeps the lower bits of label as stored.
        this.label |= Integer.MIN_VALUE;
        return this.owner.readStream(this);
    }
}
