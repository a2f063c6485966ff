/*
 * Resumption object for the static PermissionViewModel.checkInstallation, holding the view model,
 * the resumed value and a state word.
 */
package app.channels;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for the checkInstallation suspend function.
 */
public final class LoadChannelsContinuation extends ContinuationImpl {

    public Object result;
    public int state;
    public final PermissionViewModel viewModel;

    public LoadChannelsContinuation(PermissionViewModel permissionViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = permissionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Stores the resumed value and sets state's top bit before calling checkInstallation again
        // with this object as its continuation.
        return PermissionViewModel.checkInstallation(this.viewModel, this);
    }
}
