/*
 * Holds resume state for AppsViewModel.loadRunningApps. When resumed, it stores the result, sets
 * the top bit of label and calls loadRunningApps again with itself.
 */
package app.ui6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PagedContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AppsViewModel this$0;

    public PagedContinuation(AppsViewModel appsViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = appsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AppsViewModel.loadRunningApps(this.this$0, this);
    }
}
