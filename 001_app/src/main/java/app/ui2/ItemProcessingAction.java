/*
 * Coroutine body run when work on one item begins. It shows the item's name as the view model's
 * rootPath, marks the item PROCESSING with no message and passes the name to ProgressNotifier.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ItemProcessingAction extends SuspendLambda implements Function2 {
    public final FileScanViewModel this$0;
    public final FileNode $item;

    public ItemProcessingAction(FileScanViewModel fileScanViewModel, FileNode fileNode, Continuation continuation) {
        super(2, continuation);
        this.$item = fileNode;
        this.this$0 = fileScanViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ItemProcessingAction(this.this$0, this.$item, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ItemProcessingAction) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        FileNode fileNode = this.$item;
        String name = fileNode.name;
        FileScanViewModel fileScanViewModel = this.this$0;
        // rootPath receives the item's name, not its id. The status updates are keyed by id.
        fileScanViewModel.rootPath.setValue(name);
        fileScanViewModel.setStatusForPath(fileNode.id, DownloadStatus.PROCESSING, null);
        // Unlike the recorders, no count is sent here. The item's name goes in the tenth argument,
        // with 1023 as the final argument.
        ProgressNotifier.update(null, null, null, null, null, null, null, null, null, fileNode.name, 1023);
        return Unit.INSTANCE;
    }
}
