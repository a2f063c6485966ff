/*
 * Coroutine body run when processing an item threw. It marks the item FAILED with the exception's
 * message, advances the depth by one and reports the new count to ProgressNotifier.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FailureRecorder extends SuspendLambda implements Function2 {
    public final FileScanViewModel this$0;
    public final FileNode $item;
    public final Exception $e;

    public FailureRecorder(FileScanViewModel fileScanViewModel, FileNode fileNode, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.$item = fileNode;
        this.$e = exc;
        this.this$0 = fileScanViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Copies the captured view model, item and exception into a new instance bound to the
        // given continuation.
        return new FailureRecorder(this.this$0, this.$item, this.$e, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FailureRecorder) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        // The message comes from the exception itself, unlike the recorders that read
        // ApkInstaller2.messages. A null from getMessage is passed on as is.
        this.this$0.setStatusForPath(this.$item.id, DownloadStatus.FAILED, this.$e.getMessage());
        final FileScanViewModel fileScanViewModel = this.this$0;
        fileScanViewModel.setDepth(fileScanViewModel.selectedCount.j() + 1);
        // Reads the count after setDepth so the notifier sees the updated value.
        ProgressNotifier.update(null, null, null, null, null, null, null, Integer.valueOf(fileScanViewModel.selectedCount.j()), null, null, 1791);
        return Unit.INSTANCE;
    }
}
