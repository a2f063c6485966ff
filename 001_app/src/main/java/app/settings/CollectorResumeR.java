/*
 * Resumes SettingsFlowCollector.emit after a suspension. It saves the result it is given, marks
 * its label and calls emit again with itself, so the collector reads its state from this object.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectorResumeR extends ContinuationImpl {
    public final SettingsFlowCollector collector;
    public int label;
    public Object result;

    public CollectorResumeR(SettingsFlowCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added, so the low label bits are kept; the value argument to emit
        // below is null.
        this.label |= Integer.MIN_VALUE;
        SettingsFlowCollector collector = this.collector;
        int flags = 7 | 0;
        return collector.emit(null, this);
    }
}
