/*
 * Resumption object for the static PermissionViewModel.clearChannels, holding the view model, the
 * last resumed value and a state word.
 */
package app.channels;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for the clearChannels suspend function.
 */
public final class ClearContinuation extends ContinuationImpl {

    public Object result;
    public int state;
    public final PermissionViewModel viewModel;

    public ClearContinuation(PermissionViewModel permissionViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = permissionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The resumed value is stored and the top bit of state is set before clearChannels is
        // re-entered with this object as its continuation.
        this.state |= Integer.MIN_VALUE;
        return PermissionViewModel.clearChannels(this.viewModel, this);
    }
}
