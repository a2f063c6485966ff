/*
 * Resumption object for AdbKeyInput.sendKeyEvent, with index and count fields; invokeSuspend saves
 * the incoming value and calls that method on the owner.
 */
package adb;

public final class PairingStepContinuation extends f9.c_2 {
    public int index;
    public int count;
    public Object result;
    public int resultState;
    public final AdbKeyInput owner;

    public PairingStepContinuation(AdbKeyInput adbKeyInput, f9.c_2 continuation) {
        super(continuation);
        this.owner = adbKeyInput;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Here the sign bit goes on resultState, e.g. 1 becomes 0x80000001.
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.sendKeyEvent(0, 0, this);
    }
}
