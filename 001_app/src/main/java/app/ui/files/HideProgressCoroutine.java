/*
 * Marks the file browser operation as finished by setting operationRunning to false on the
 * captured view model, in one step with no suspension. create copies the view model reference into
 * each new instance, so every run acts on the same view model.
 */
package app.ui.files;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class HideProgressCoroutine extends SuspendLambda implements Function2 {
    public final FileBrowserViewModel viewModel;

    public HideProgressCoroutine(FileBrowserViewModel fileBrowserViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = fileBrowserViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // The continuation is new, but the view model is carried over.
        return new HideProgressCoroutine(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        HideProgressCoroutine coroutine = (HideProgressCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, and the flag then stays unchanged.
        ResultKt.throwOnFailure(obj);
        this.viewModel.operationRunning.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
