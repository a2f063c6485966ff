/*
 * Resumption object for the static PermissionViewModel.refreshListingsPermission, holding the view
 * model, the resumed value and a state word.
 */
package app.channels;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for the refreshListingsPermission suspend function.
 */
public final class RefreshContinuation extends ContinuationImpl {

    public Object result;
    public int state;
    public final PermissionViewModel viewModel;

    public RefreshContinuation(PermissionViewModel permissionViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = permissionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Stores the resumed value and sets state's top bit before calling
        // refreshListingsPermission again with this object as its continuation.
        return PermissionViewModel.refreshListingsPermission(this.viewModel, this);
    }
}
