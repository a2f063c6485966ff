/*
 * Coroutine body that merges a batch of new items into the view model's item list. create copies
 * the captured list and view model into a fresh instance for each continuation, and invoke runs
 * that instance at once with Unit as the resumed value.
 */
package app.ui2;

import java.util.ArrayList;
import java.util.List;

import app.collect.CollectionUtils;
import base.Unit;
import continuation.Continuation;
import coroutine.SuspendLambda;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import results.ResultUtils;

public final class AppendItems extends SuspendLambda implements Function2 {
    public final ArrayList items;
    public final FileScanViewModel viewModel;

    public AppendItems(ArrayList items, FileScanViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.items = items;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AppendItems(this.items, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AppendItems) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure result, before any state is touched.
        ResultUtils.throwOnFailure(obj);
        ArrayList arrayList = this.items;
        // An empty batch changes nothing, not even history, so no history entry is recorded for
        // it.
        if (!arrayList.isEmpty()) {
            FileScanViewModel fileScanViewModel = this.viewModel;
            // History is pushed before setItems so the list it captures is the one from before the
            // merge.
            fileScanViewModel.pushHistory();

            List updatedItems = CollectionUtils.concat(arrayList, fileScanViewModel.getItems());

            fileScanViewModel.setItems(updatedItems);
        }
        return Unit.INSTANCE;
    }
}
