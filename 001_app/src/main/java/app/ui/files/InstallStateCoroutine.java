/*
 * Records that an install is starting. It stores the operation, package name and source path on
 * the view model, shows progress for the source path and, for non-internal installs, stores a new
 * PendingItem. create copies the captured strings and flag into every new instance, so a rerun
 * repeats the same writes.
 */
package app.ui.files;

import app.actions.InstallStatus;
import app.ui2.PendingItem;
import app.ui2.ProgressNotifier;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class InstallStateCoroutine extends SuspendLambda implements Function2 {
    public final String $packageName;
    public final String $sourcePath;
    /**
     * When true, nothing is written to pendingItem.
     */
    public final boolean $isInternal;
    public final FileBrowserViewModel viewModel;

    public InstallStateCoroutine(FileBrowserViewModel fileBrowserViewModel, String str, String str2, boolean isInternal, Continuation continuation) {
        super(2, continuation);
        this.viewModel = fileBrowserViewModel;
        this.$packageName = str;
        this.$sourcePath = str2;
        this.$isInternal = isInternal;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new InstallStateCoroutine(this.viewModel, this.$packageName, this.$sourcePath, this.$isInternal, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        InstallStateCoroutine coroutine = (InstallStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        FileBrowserViewModel viewModel = this.viewModel;
        // The three view model writes happen in this order, and all of them come before progress
        // is shown.
        viewModel.operation.setValue(InstallStatus.INSTALL);
        String str = this.$packageName;
        viewModel.pendingName.setValue(str);
        String str2 = this.$sourcePath;
        viewModel.pendingPath.setValue(str2);
        MutableStateFlow mutableStateFlow = ProgressNotifier.progress;
        // Only the last argument, the source path, is given; every other argument is null, and
        // 1023 is passed through as is.
        ProgressNotifier.show(null, null, null, null, null, null, null, null, null, this.$sourcePath, 1023);
        if (!this.$isInternal) {
            // A new PendingItem is created on each run and replaces whatever pendingItem held
            // before.
            viewModel.pendingItem.setValue(new PendingItem());
        }
        return Unit.INSTANCE;
    }
}
