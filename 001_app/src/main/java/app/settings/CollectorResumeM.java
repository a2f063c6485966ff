/*
 * Brings control back into SettingsFlowCollector.emit after a suspension, giving it this object,
 * which holds the collector, a label and the last result.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectorResumeM extends ContinuationImpl {
    public final SettingsFlowCollector collector;
    public int label;
    public Object result;

    public CollectorResumeM(SettingsFlowCollector settingsFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = settingsFlowCollector;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only the sign bit and keeps the rest of label; the value emit receives is
        // null.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
