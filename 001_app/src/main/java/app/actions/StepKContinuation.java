/*
 * Holds the suspended state of InstallViewModel.readUri; on resume it stores the result, sets the
 * sign bit of label and calls readUri again with a null first argument and this object.
 */
package app.actions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepKContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final InstallViewModel viewModel;

    public StepKContinuation(InstallViewModel installViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = installViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.readUri(null, this);
    }
}
