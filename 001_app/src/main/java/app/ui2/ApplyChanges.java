/*
 * Coroutine body that records history and then adds one FileNode to the view model's items. create
 * and invoke copy the captured values into a new instance and run it with Unit, in the usual
 * suspend-lambda pattern.
 */
package app.ui2;

import app.collect.CollectionUtils;
import base.Unit;
import continuation.Continuation;
import coroutine.SuspendLambda;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import results.ResultUtils;

public final class ApplyChanges extends SuspendLambda implements Function2 {
    public final FileScanViewModel viewModel;
    public final FileNode content;

    public ApplyChanges(FileScanViewModel fileScanViewModel, FileNode fileNode, Continuation continuation) {
        super(2, continuation);
        this.viewModel = fileScanViewModel;
        this.content = fileNode;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApplyChanges(this.viewModel, this.content, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplyChanges) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        FileScanViewModel fileScanViewModel = this.viewModel;
        // Unlike the batch merge, this has no emptiness check, so each run pushes exactly one
        // history entry before appending its node.
        fileScanViewModel.pushHistory();
        fileScanViewModel.setItems(CollectionUtils.append(fileScanViewModel.getItems(), content));
        return Unit.INSTANCE;
    }
}
