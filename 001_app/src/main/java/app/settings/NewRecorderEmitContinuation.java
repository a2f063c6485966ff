/*
 * Continuation for PreferenceFlowMapper.emit: on resume it saves the value and calls emit again
 * with itself.
 */
package app.settings;

import d9.d_2;
import f9.c_2;

public final class NewRecorderEmitContinuation extends c_2 {
    public final PreferenceFlowMapper owner;
    public Object result;
    /**
     * emit's state; invokeSuspend sets its sign bit each time before re-entering.
     */
    public int label;

    public NewRecorderEmitContinuation(PreferenceFlowMapper owner, d_2 c) {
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
