/*
 * Sets the view model's isPasting and operationRunning flags to true in one step without
 * suspending. These are the same two flags RecordErrorCoroutine raises, but no message is added.
 * create copies the view model reference into each new instance.
 */
package app.ui.files;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetStateCoroutine2 extends SuspendLambda implements Function2 {
    public final FileBrowserViewModel viewModel;

    public ResetStateCoroutine2(FileBrowserViewModel fileBrowserViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = fileBrowserViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetStateCoroutine2(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // invoke runs the body at once and always returns Unit.
        ResetStateCoroutine2 coroutine = (ResetStateCoroutine2) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, and neither flag then changes.
        ResultKt.throwOnFailure(obj);
        FileBrowserViewModel viewModel = this.viewModel;
        i0.j0_2 mutableState2 = viewModel.isPasting;
        Boolean bool = Boolean.TRUE;
        // isPasting is written first and operationRunning second, both with the same Boolean.TRUE.
        mutableState2.setValue(bool);
        viewModel.operationRunning.setValue(bool);
        return Unit.INSTANCE;
    }
}
