/*
 * Flags one FileNode as PROCESSING in its FileScanViewModel, keyed by the node's id with no
 * message, and publishes the node's name through ProgressNotifier. Unlike the completed and
 * skipped coroutines, it leaves the count untouched. invoke creates a fresh copy, runs it to the
 * end and returns Unit.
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
 * Marks an item as being processed and reports its name as progress.
 */
public final class MarkProcessingCoroutine extends SuspendLambda implements Function2 {
    public final FileScanViewModel this$0;
    public final FileNode $item;

    public MarkProcessingCoroutine(FileScanViewModel fileScanViewModel, FileNode fileNode, Continuation continuation) {
        super(2, continuation);
        this.this$0 = fileScanViewModel;
        this.$item = fileNode;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MarkProcessingCoroutine(this.this$0, this.$item, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        MarkProcessingCoroutine coroutine = (MarkProcessingCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object it) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(it);
        FileNode item = this.$item;
        String id = item.id;
        LoadState processing = LoadState.PROCESSING;
        // The status is set before the name is published, so the item is already PROCESSING when
        // progress shows its name.
        this.this$0.setStatusForPath(id, processing, null);
        MutableStateFlow mutableStateFlow = ProgressNotifier.INSTANCE;
        // The name is the tenth argument; all other value slots are null and 1023 is the final
        // argument.
        ProgressNotifier.update$default(null, null, null, null, null, null, null, null, null, item.name, 1023);
        return Unit.INSTANCE;
    }
}
