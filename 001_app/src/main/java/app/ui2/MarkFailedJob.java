/*
 * Records a download failure for one file node in a coroutine body that never suspends. The node's
 * path gets status FAILED with the exception's message, and the view model's depth value is raised
 * by one. The new value is then sent through ProgressNotifier.update.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MarkFailedJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final FileNode node;
    public final Exception error;
    public final FileScanViewModel viewModel;

    public MarkFailedJob(FileScanViewModel fileScanViewModel, FileNode fileNode, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.viewModel = fileScanViewModel;
        this.node = fileNode;
        this.error = exc;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return new MarkFailedJob(this.viewModel, this.node, this.error, completion);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
        // The job is rebuilt with the same view model, node and error, run at once, and Unit is
        // returned whatever the body yields.
        MarkFailedJob create = (MarkFailedJob) create(coroutineScope, completion);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String str = this.node.path;
        DownloadStatus downloadStatus = DownloadStatus.FAILED;
        // getMessage may be null, and it is passed to setStatusForPath unchanged.
        String msg = this.error.getMessage();
        FileScanViewModel fileScanViewModel = this.viewModel;
        fileScanViewModel.setStatusForPath(str, downloadStatus, msg);
        i0.g0_2 intState = fileScanViewModel.depth;
        // The new depth is computed from the current value, so with depth 3 setDepth receives 4.
        fileScanViewModel.setDepth(intState.j() + 1);
        MutableStateFlow stateFlow = ProgressNotifier.progressFlow;
        // The published value is read again from the same state after setDepth, so it is whatever
        // that state now holds.
        Integer objValue = new Integer(intState.j());
        int unused = 0 ^ 0;
        // Only the eighth argument carries a value; every other object parameter is passed as
        // null.
        ProgressNotifier.update(null, null, null, null, null, null, null, objValue, null, null, 1791);
        return Unit.INSTANCE;
    }
}
