/*
 * Carries the suspended state of one PreferenceFlowMapper.emit call between suspension and
 * resumption. Resuming stores the delivered result and calls emit again with this object.
 */
package app.settings;

import androidx.datastore.preferences.core.Preferences;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectorWrapperContinuationC extends ContinuationImpl {
    public Object result;
    public int label;
    public final PreferenceFlowMapper owner;

    public CollectorWrapperContinuationC(PreferenceFlowMapper owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells emit that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null as the value, so only this continuation and its owner reach emit
        // when it resumes.
        return this.owner.emit((Preferences) null, this);
    }
}
