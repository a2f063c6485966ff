/*
 * Coroutine body that clears the view model's error and current-folder state, then answers a
 * waiting caller through pendingResult with a pair of TRUE and the result list. create and invoke
 * copy the captured values into a new instance and run it with Unit.
 */
package app.ui2;

import java.util.List;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineScope;
import base.Pair2;
import base.Unit;
import continuation.Continuation;
import coroutine.SuspendLambda;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import results.ResultUtils;

public final class ResetDialogState extends SuspendLambda implements Function2 {
    public final FileScanViewModel viewModel;
    public final List result;

    public ResetDialogState(FileScanViewModel fileScanViewModel, List list, Continuation continuation) {
        super(2, continuation);
        this.viewModel = fileScanViewModel;
        this.result = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetDialogState(this.viewModel, this.result, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetDialogState) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        FileScanViewModel viewModel = this.viewModel;
        // The error flag, message and folder are reset before the deferred is completed, so they
        // are already cleared when the waiter resumes.
        viewModel.hasError.setValue(Boolean.FALSE);
        viewModel.errorMessage.setValue(null);
        viewModel.currentFolder.setValue(null);

        CompletableDeferred deferred = viewModel.pendingResult;
        // With no pending caller, the completion is skipped. The field is nulled in either case,
        // so a later run cannot complete the same deferred again.
        if (deferred != null) {
            deferred.complete(new Pair2(Boolean.TRUE, this.result));
        }
        viewModel.pendingResult = null;

        return Unit.INSTANCE;
    }
}
