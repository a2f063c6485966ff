/*
 * Resumption object for ShellExecutor.runShell, with fields for a name and two flags;
 * invokeSuspend saves the result, flags label and calls runShell on the owner.
 */
package adb;

public final class PairingStepBContinuation extends f9.c_2 {
    public boolean flagA;
    public boolean flagB;
    public int label;
    public Object result;
    public String name;
    public final ShellExecutor owner;

    public PairingStepBContinuation(ShellExecutor shellExecutor, f9.c_2 continuation) {
        super(continuation);
        this.owner = shellExecutor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit changes; the lower bits stay as they were stored.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runShell(null, false, false, this);
    }
}
