/*
 * Coroutine body that closes out one item on a FileScanViewModel. The captured success flag
 * decides between SUCCESS and FAILED, and the message comes from ApkInstaller2.messages. The depth
 * and the count sent to ProgressNotifier then move forward by one.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SuccessRecorder extends SuspendLambda implements Function2 {
    public final FileScanViewModel this$0;
    public final FileNode $item;
    public final boolean $success;

    public SuccessRecorder(FileNode fileNode, FileScanViewModel fileScanViewModel, Continuation continuation, boolean success) {
        super(2, continuation);
        this.$item = fileNode;
        this.$success = success;
        this.this$0 = fileScanViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The new instance keeps the item, view model and flag; only the continuation differs.
        return new SuccessRecorder(this.$item, this.this$0, continuation, this.$success);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SuccessRecorder) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        FileScanViewModel fileScanViewModel = this.this$0;
        FileError fileError = (FileError) Z8.o_2.i0(ApkInstaller2.messages);
        // A true flag gives SUCCESS even when messages holds entries. The message is still taken
        // from that list, so a success can carry a message.
        fileScanViewModel.setStatusForPath(this.$item.id, this.$success ? DownloadStatus.SUCCESS : DownloadStatus.FAILED, fileError != null ? fileError.errorMessage : null);
        final FileScanViewModel viewModel = this.this$0;
        viewModel.setDepth(viewModel.selectedCount.j() + 1);
        // Reading the count after setDepth means the notifier shows the value as setDepth left it.
        ProgressNotifier.update(null, null, null, null, null, null, null, Integer.valueOf(viewModel.selectedCount.j()), null, null, 1791);
        return Unit.INSTANCE;
    }
}
