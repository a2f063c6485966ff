/*
 * Continuation for MainScreensKt.checkDeviceDetected: invokeSuspend stores the result, sets the
 * sign bit of label, and calls checkDeviceDetected again with this object.
 */
package app.service;

public final class ResumeContinuation extends f9.c_2 {
    public Object result;
    public int label;

    public ResumeContinuation(d9.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return MainScreensKt.checkDeviceDetected(this);
    }
}
