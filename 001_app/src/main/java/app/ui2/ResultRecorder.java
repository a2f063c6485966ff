/*
 * Coroutine body that records the end of one item's work from the shared ApkInstaller2.messages
 * list, where an empty list means SUCCESS and any entry means FAILED. It then stores the status
 * with a message from that list, advances the depth by one and reports the new count to
 * ProgressNotifier.
 */
package app.ui2;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResultRecorder extends SuspendLambda implements Function2 {
    public final FileScanViewModel this$0;
    public final FileNode $item;

    public ResultRecorder(FileScanViewModel fileScanViewModel, FileNode fileNode, Continuation continuation) {
        super(2, continuation);
        this.$item = fileNode;
        this.this$0 = fileScanViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ResultRecorder(this.this$0, this.$item, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ResultRecorder) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        // The list is read once into a local, so the status and the message come from the same
        // list object.
        List<FileError> list = ApkInstaller2.messages;
        // With no entries the item is SUCCESS. With two entries it is FAILED, and the message is
        // whatever Z8.o_2.i0 picks from them.
        DownloadStatus downloadStatus = list.isEmpty() ? DownloadStatus.SUCCESS : DownloadStatus.FAILED;
        FileError fileError = (FileError) Z8.o_2.i0(list);
        this.this$0.setStatusForPath(this.$item.id, downloadStatus, fileError != null ? fileError.errorMessage : null);
        final FileScanViewModel fileScanViewModel = this.this$0;
        fileScanViewModel.setDepth(fileScanViewModel.selectedCount.j() + 1);
        // The count is read after setDepth, so the notifier gets the updated value.
        ProgressNotifier.update(null, null, null, null, null, null, null, Integer.valueOf(fileScanViewModel.selectedCount.j()), null, null, 1791);
        return Unit.INSTANCE;
    }
}
