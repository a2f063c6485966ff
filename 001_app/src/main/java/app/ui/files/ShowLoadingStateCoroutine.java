/*
 * Puts the file browser into a busy state and starts a refresh. It sets operationRunning and
 * isDeleting to true, stores two texts from app resources, passes true to messages.h and calls
 * refresh(true), all in one step without suspending.
 */
package app.ui.files;

import app.service.AppHelpers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowLoadingStateCoroutine extends SuspendLambda implements Function2 {
    public final FileBrowserViewModel viewModel;

    public ShowLoadingStateCoroutine(FileBrowserViewModel fileBrowserViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = fileBrowserViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowLoadingStateCoroutine(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ShowLoadingStateCoroutine coroutine = (ShowLoadingStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        FileBrowserViewModel viewModel = this.viewModel;
        i0.j0_2 mutableState2 = viewModel.operationRunning;
        Boolean bool = Boolean.TRUE;
        // These are the same flag writes as in LoadStateCoroutine, but with different resource
        // texts and no values copied from ApkInstaller2.
        mutableState2.setValue(bool);
        viewModel.isDeleting.setValue(bool);
        // Both texts are resolved at run time through the application context from AppHelpers.
        String string = AppHelpers.getAppContext().getString(2131821702);
        viewModel.clipboardName.setValue(string);
        String string2 = AppHelpers.getAppContext().getString(2131820591);
        viewModel.clipboardPath.setValue(string2);
        // messages.h and refresh run last, after the flags and texts are set.
        viewModel.messages.h(bool);
        viewModel.refresh(true);
        return Unit.INSTANCE;
    }
}
