/*
 * Resumption object for the static PermissionViewModel.loadApps, holding the view model, the
 * resumed value, a state word and an apps list.
 */
package app.channels;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

/**
 * Continuation for the loadApps suspend function.
 */
public final class LoadContinuation extends ContinuationImpl {

    public Object result;
    public int state;
    public final PermissionViewModel viewModel;
    /**
     * apps is declared for loadApps to use; nothing in this class touches it.
     */
    public List apps;

    public LoadContinuation(PermissionViewModel permissionViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = permissionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Re-enters loadApps with a null middle argument and this continuation.
        return PermissionViewModel.loadApps(this.viewModel, null, this);
    }
}
