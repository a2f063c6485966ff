/*
 * Resumption object for PermissionViewModel.fetchPermissions, holding the view model, the resumed
 * value and a state word.
 */
package app.channels;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for the fetchPermissions suspend function.
 */
public final class CurrentChannelContinuation extends ContinuationImpl {

    public Object result;
    public int state;
    public final PermissionViewModel viewModel;

    public CurrentChannelContinuation(PermissionViewModel permissionViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = permissionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Re-enters fetchPermissions with a null first argument and this continuation, after
        // storing the resumed value and setting state's top bit.
        return this.viewModel.fetchPermissions(null, this);
    }
}
