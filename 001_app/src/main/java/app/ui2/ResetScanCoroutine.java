/*
 * Returns a FileScanViewModel to its starting scan state in one pass. It turns refreshing off,
 * sets rootPath to the empty string, sets the depth IntState to 0 and calls setDepth(0). invoke
 * runs the body straight away and returns its Unit.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;

import continuation.Continuation;
import intrinsics.CoroutineSingletons;
import coroutine.SuspendLambda;
import functions.Function2;
import results.ResultUtils;
import core.Unit;

/**
 * Resets the scan state of the view model.
 */
public final class ResetScanCoroutine extends SuspendLambda implements Function2 {
    public final FileScanViewModel viewModel;

    public ResetScanCoroutine(FileScanViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ResetScanCoroutine(viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ResetScanCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        viewModel.setRefreshing(false);
        viewModel.rootPath.setValue("");
        // All four writes happen with no suspension point between them, so the body cannot be
        // paused halfway through the reset.
        viewModel.depth.setIntValue(0);
        viewModel.setDepth(0);
        return Unit.INSTANCE;
    }
}
