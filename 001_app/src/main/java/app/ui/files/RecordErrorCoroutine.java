/*
 * Records a failed result in the file browser. It takes one error message from the
 * InstallationResult, adds it with a label to the view model's pendingFiles list and raises two
 * flags, all in one step without suspending.
 */
package app.ui.files;

import app.ui2.FileError;
import app.ui2.InstallationResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RecordErrorCoroutine extends SuspendLambda implements Function2 {
    public final String label;
    public final InstallationResult source;
    public final FileBrowserViewModel viewModel;

    public RecordErrorCoroutine(InstallationResult installationResult, FileBrowserViewModel fileBrowserViewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.source = installationResult;
        this.viewModel = fileBrowserViewModel;
        this.label = str;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new RecordErrorCoroutine(this.source, this.viewModel, this.label, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        RecordErrorCoroutine coroutine = (RecordErrorCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The value from i0 is null-checked, so a missing error is allowed.
        FileError fileError = (FileError) Z8.o_2.i0(this.source.errors);
        String str = fileError != null ? fileError.errorMessage : null;
        // Both a null FileError and a null message fall back to "Unknown error"; for example,
        // label "app.apk" with no message adds "app.apk: Unknown error".
        if (str == null) {
            str = "Unknown error";
        }
        FileBrowserViewModel fileBrowserViewModel = this.viewModel;
        // Lines are appended to pendingFiles, so repeated failures build up one line each.
        fileBrowserViewModel.pendingFiles.add(this.label + ": " + str);
        fileBrowserViewModel.isPasting.setValue(Boolean.TRUE);
        // ResetStateCoroutine2 raises the same two flags.
        fileBrowserViewModel.operationRunning.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
