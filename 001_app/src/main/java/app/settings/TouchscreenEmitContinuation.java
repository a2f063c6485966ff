/*
 * Continuation for PreferenceFlowMapper.emit: on resume it keeps the value and calls emit again
 * with itself.
 */
package app.settings;

import d9.d_2;
import f9.c_2;

public final class TouchscreenEmitContinuation extends c_2 {
    public final PreferenceFlowMapper owner;
    /**
     * Holds the resumed value, set before emit is re-entered.
     */
    public Object result;
    public int label;

    public TouchscreenEmitContinuation(PreferenceFlowMapper owner, d_2 c) {
        super(c);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the call as resumed for emit's state machine
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
