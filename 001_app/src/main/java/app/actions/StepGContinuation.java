/*
 * Holds the suspended state of InstallViewModel.installL; on resume it stores the result, sets the
 * sign bit of label and calls installL again with a null first argument and this object.
 */
package app.actions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepGContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final InstallViewModel viewModel;

    public StepGContinuation(InstallViewModel installViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = installViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.installL(null, this);
    }
}
