/*
 * Records one FileNode as skipped in its FileScanViewModel and advances the count. It sets status
 * FAILED with the message "Skipped" under the node's id, passes selectedCount plus one to
 * setDepth, then publishes the value read back from selectedCount through ProgressNotifier. invoke
 * runs the body at once and returns Unit.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import continuation.Continuation;
import intrinsics.CoroutineSingletons;
import coroutine.SuspendLambda;
import functions.Function2;
import results.ResultUtils;
import runtime.IntState;
import core.Unit;

/**
 * Marks an item as skipped and moves the progress on by one.
 */
public final class MarkSkippedCoroutine extends SuspendLambda implements Function2 {
    public final FileScanViewModel this$0;
    public final FileNode $item;

    public MarkSkippedCoroutine(FileScanViewModel fileScanViewModel, FileNode fileNode, Continuation continuation) {
        super(2, continuation);
        this.this$0 = fileScanViewModel;
        this.$item = fileNode;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MarkSkippedCoroutine(this.this$0, this.$item, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        MarkSkippedCoroutine coroutine = (MarkSkippedCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        String id = this.$item.id;
        // Skipped items share LoadState.FAILED; the "Skipped" text is the detail stored with that
        // status.
        LoadState failed = LoadState.FAILED;
        FileScanViewModel fileScanViewModel = this.this$0;
        fileScanViewModel.setStatusForPath(id, failed, "Skipped");
        IntState selectedCount = fileScanViewModel.selectedCount;
        // The same IntState is read again later; e.g. a count of 4 goes to setDepth as 5, and the
        // later read reports whatever setDepth left.
        fileScanViewModel.setDepth(selectedCount.getIntValue() + 1);
        MutableStateFlow mutableStateFlow = ProgressNotifier.INSTANCE;
        int intValue = selectedCount.getIntValue();
        ProgressNotifier.update$default(null, null, null, null, null, null, null, new Integer(intValue), null, null, 1791);
        return Unit.INSTANCE;
    }
}
