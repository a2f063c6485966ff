/*
 * Publishes progress for one file in a sequence: it sets the view model's download counter and
 * file name, then forwards the index and name to ProgressNotifier. It is a coroutine body that
 * never suspends; the index and file are fixed at construction and carried into each copy made by
 * create.
 */
package app.actions;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.ui2.ProgressNotifier;

public final class UpdateIndexCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int index;
    public final CachedFile item;
    public final InstallViewModel viewModel;

    public UpdateIndexCoroutine(InstallViewModel installViewModel, int i, CachedFile cachedFile, Continuation continuation) {
        super(2, continuation);
        this.viewModel = installViewModel;
        this.index = i;
        this.item = cachedFile;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateIndexCoroutine(this.viewModel, this.index, this.item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UpdateIndexCoroutine create = (UpdateIndexCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        InstallViewModel installViewModel = this.viewModel;
        // The counter is one-based: index 0 shows as 1, index 4 as 5.
        installViewModel.getDownloadCounter().setIntValue(this.index + 1);
        CachedFile cachedFile = this.item;
        String str = cachedFile.getOriginalName();
        installViewModel.getFileName().setValue(str);
        // The notifier gets the raw zero-based index as the seventh argument and the name as the
        // ninth; all other arguments are null.
        ProgressNotifier.INSTANCE.update(null, null, null, null, null, null, Integer.valueOf(this.index), null, cachedFile.getOriginalName(), null, null, null);
        return Unit.INSTANCE;
    }
}
