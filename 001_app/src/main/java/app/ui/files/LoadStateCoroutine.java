/*
 * Fills the file browser view model from the current values held by ApkInstaller2, then raises its
 * busy flags and sets two texts from app resources. Everything runs in one step with no
 * suspension. The values are read once, so later changes in ApkInstaller2 are not picked up by
 * this run.
 */
package app.ui.files;

import app.service.AppHelpers;
import app.ui2.ApkInstaller2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadStateCoroutine extends SuspendLambda implements Function2 {
    public final FileBrowserViewModel viewModel;

    public LoadStateCoroutine(FileBrowserViewModel fileBrowserViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = fileBrowserViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadStateCoroutine(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        LoadStateCoroutine coroutine = (LoadStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        FileBrowserViewModel viewModel = this.viewModel;
        // The mapping goes by position: appLabel to errorText, packageName to sourceUri,
        // versionName to targetUri and appIcon to treeUri.
        viewModel.errorText.setValue(ApkInstaller2.appLabel.getValue());
        Object value = ApkInstaller2.packageName.getValue();
        viewModel.sourceUri.setValue(value);
        Object value2 = ApkInstaller2.versionName.getValue();
        viewModel.targetUri.setValue(value2);
        Object value3 = ApkInstaller2.appIcon.getValue();
        viewModel.treeUri.setValue(value3);
        i0.j0_2 mutableState26 = viewModel.operationRunning;
        Boolean bool = Boolean.TRUE;
        // operationRunning and isDeleting both get the same Boolean.TRUE, after the copied values
        // are in place.
        mutableState26.setValue(bool);
        viewModel.isDeleting.setValue(bool);
        // Both texts come from the application context returned by AppHelpers.
        String string = AppHelpers.getAppContext().getString(2131821087);
        viewModel.clipboardName.setValue(string);
        String string2 = AppHelpers.getAppContext().getString(2131821630);
        viewModel.clipboardPath.setValue(string2);
        return Unit.INSTANCE;
    }
}
