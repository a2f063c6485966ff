/*
 * Resumption object for ShellExecutor.readEntries, with a list field; invokeSuspend saves the
 * incoming value and calls that method on the owner with this object.
 */
package adb;

import java.util.List;

public final class PairingStepLContinuation extends f9.c_2 {
    public List items;
    public Object result;
    public int state;
    public final ShellExecutor owner;

    public PairingStepLContinuation(ShellExecutor shellExecutor, f9.c_2 continuation) {
        super(continuation);
        this.owner = shellExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit of state is set; its lower bits are kept.
        this.state |= Integer.MIN_VALUE;
        return this.owner.readEntries(null, this);
    }
}
