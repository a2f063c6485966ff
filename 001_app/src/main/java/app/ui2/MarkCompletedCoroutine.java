/*
 * Finishes one item of a FileScanViewModel run. A successful item gets status SUCCESS. Then the
 * view model's selectedCount plus one goes to setDepth, and the selectedCount read afterwards is
 * published through ProgressNotifier. invoke runs the body at once and returns Unit whatever it
 * produced.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import continuation.Continuation;
import intrinsics.CoroutineSingletons;
import coroutine.SuspendLambda;
import functions.Function2;
import results.ResultUtils;
import core.Unit;

/**
 * Marks an item as done when it succeeded and moves the progress on by one.
 */
public final class MarkCompletedCoroutine extends SuspendLambda implements Function2 {
    /**
     * When false the item's status is left as it was, but the count step still happens.
     */
    public final boolean $success;
    public final FileScanViewModel this$0;
    public final FileNode $item;

    public MarkCompletedCoroutine(FileNode fileNode, FileScanViewModel fileScanViewModel, Continuation continuation, boolean success) {
        super(2, continuation);
        this.$success = success;
        this.this$0 = fileScanViewModel;
        this.$item = fileNode;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MarkCompletedCoroutine(this.$item, this.this$0, continuation, this.$success);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        MarkCompletedCoroutine coroutine = (MarkCompletedCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        FileScanViewModel fileScanViewModel = this.this$0;
        if (this.$success) {
            fileScanViewModel.setStatusForPath(this.$item.id, LoadState.SUCCESS, null);
        }
        // selectedCount is read again after setDepth, so the published number is whatever setDepth
        // left there.
        fileScanViewModel.setDepth(fileScanViewModel.selectedCount.getIntValue() + 1);
        MutableStateFlow mutableStateFlow = ProgressNotifier.INSTANCE;
        int intValue = fileScanViewModel.selectedCount.getIntValue();
        Integer integer = new Integer(intValue);
        // The count goes in the eighth slot; every other value slot is null, with 1791 as the
        // final argument.
        ProgressNotifier.update$default(null, null, null, null, null, null, null, integer, null, null, 1791);
        return Unit.INSTANCE;
    }
}
