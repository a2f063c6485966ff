/*
 * Resumption object for PermissionViewModel.isPermissionGranted, holding the view model, the
 * resumed value, a state word and a text slot.
 */
package app.channels;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for the isPermissionGranted suspend function.
 */
public final class OpenContinuation extends ContinuationImpl {

    /**
     * text is declared for isPermissionGranted to use; this class never touches it.
     */
    public String text;
    public Object result;
    public int state;
    public final PermissionViewModel viewModel;

    public OpenContinuation(PermissionViewModel permissionViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = permissionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Re-enters isPermissionGranted with two null arguments and this continuation.
        return viewModel.isPermissionGranted(null, null, this);
    }
}
