/*
 * Continuation for PreferenceFlowMapper.emit: it stores the result it is resumed with and
 * re-enters emit, passing itself as the holder of that state.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowResumeB extends ContinuationImpl {
    public final PreferenceFlowMapper source;
    public int label;
    public Object result;

    public FlowResumeB(PreferenceFlowMapper preferenceFlowMapper, Continuation continuation) {
        super(continuation);
        this.source = preferenceFlowMapper;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the top bit of label; the value passed to emit is
        // null.
        this.label |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
