/*
 * Marks one file node as FAILED with a caller-supplied message, in a coroutine body that never
 * suspends. Unlike MarkFailedJob, it takes the text directly and touches neither the depth value
 * nor ProgressNotifier.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetFailedMessageJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final FileNode node;
    public final String message;
    public final FileScanViewModel viewModel;

    public SetFailedMessageJob(FileScanViewModel fileScanViewModel, FileNode fileNode, String str, Continuation continuation) {
        super(2, continuation);
        this.viewModel = fileScanViewModel;
        this.node = fileNode;
        this.message = str;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return new SetFailedMessageJob(this.viewModel, this.node, this.message, completion);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
        // The job is rebuilt with the same view model, node and message, run at once, and Unit is
        // returned whatever the body yields.
        SetFailedMessageJob create = (SetFailedMessageJob) create(coroutineScope, completion);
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
        // The status is keyed by the node's path string rather than the node object, and the
        // message is stored as given, null included.
        this.viewModel.setStatusForPath(str, downloadStatus, this.message);
        return Unit.INSTANCE;
    }
}
