/*
 * Writes a SyncProgress value into one node of a FileScanViewModel's node list, as a coroutine
 * body that never suspends. It takes the current nodes and applies a ProgressUpdater to the entry
 * at the node's path through updateNode. The changed list then passes through refreshNodes and is
 * stored with setNodes.
 */
package app.ui2;

import adb.SyncProgress;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ApplyFilterJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final FileNode node;
    public final SyncProgress syncProgress;
    public final FileScanViewModel viewModel;

    public ApplyFilterJob(FileScanViewModel fileScanViewModel, FileNode fileNode, SyncProgress syncProgress, Continuation continuation) {
        super(2, continuation);
        this.viewModel = fileScanViewModel;
        this.node = fileNode;
        this.syncProgress = syncProgress;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return new ApplyFilterJob(this.viewModel, this.node, this.syncProgress, completion);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
        // invoke returns Unit regardless of what invokeSuspend produced.
        ApplyFilterJob create = (ApplyFilterJob) create(coroutineScope, completion);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        FileNode node = this.node;
        // The progress is cast to float for ProgressUpdater, so a progress of 42 becomes 42.0f.
        float filtered = (float) this.syncProgress.progress;
        FileScanViewModel fileScanViewModel = this.viewModel;
        List list = fileScanViewModel.getNodes();
        ProgressUpdater updater = new ProgressUpdater(0, filtered);
        // The list is read once at the start, so the value written is that snapshot plus this
        // single node change, refreshed before being stored.
        fileScanViewModel.setNodes(FileScanViewModel.refreshNodes(FileScanViewModel.updateNode(list, node.path, updater)));
        return Unit.INSTANCE;
    }
}
