/*
 * Hands a waiting analysis to the FileScanViewModel: the CompletableDeferred becomes
 * pendingResult, the AnalysisResult goes into the errorMessage state and hasError is set to true.
 * invoke runs the body at once and returns its result, which is Unit.
 */
package app.ui2;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineScope;

import continuation.Continuation;
import intrinsics.CoroutineSingletons;
import coroutine.SuspendLambda;
import functions.Function2;
import results.ResultUtils;
import core.Unit;

/**
 * Stores a pending analysis result and its deferred answer in the view model.
 */
public final class StoreResultCoroutine extends SuspendLambda implements Function2 {
    public final FileScanViewModel this$0;
    /**
     * The deferred that the caller waits on; this coroutine stores it but never completes it.
     */
    public final CompletableDeferred $deferred;
    public final AnalysisResult $pending;

    public StoreResultCoroutine(FileScanViewModel viewModel, CompletableDeferred completable, AnalysisResult analysisResult, Continuation completion) {
        super(2, completion);
        this.this$0 = viewModel;
        this.$deferred = completable;
        this.$pending = analysisResult;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StoreResultCoroutine(this.this$0, this.$deferred, this.$pending, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StoreResultCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        FileScanViewModel fileScanViewModel = this.this$0;
        // pendingResult is assigned before the two state values change, so by the time hasError
        // reads true the deferred is already in place.
        fileScanViewModel.pendingResult = this.$deferred;
        AnalysisResult pending = this.$pending;
        // The errorMessage state holds the whole AnalysisResult here, not a text.
        fileScanViewModel.errorMessage.setValue(pending);
        fileScanViewModel.hasError.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
