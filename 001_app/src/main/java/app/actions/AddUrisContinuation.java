/*
 * Copies the app label, package name, version name and icon held by ApkInstaller2 into the
 * matching fields of an InstallViewModel, as a coroutine body. invoke builds a fresh copy through
 * create and runs its invokeSuspend at once, which always finishes without suspending.
 */
package app.actions;

import app.ui2.ApkInstaller2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AddUrisContinuation extends SuspendLambda implements Function2 {
    public final InstallViewModel viewModel;

    public AddUrisContinuation(InstallViewModel installViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = installViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AddUrisContinuation(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call works on a new instance bound to the same view model; the scope argument is
        // only cast, never read.
        AddUrisContinuation create = (AddUrisContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before any field is copied.
        ResultKt.throwOnFailure(result);
        InstallViewModel installViewModel = this.viewModel;
        installViewModel.appLabel.setValue(ApkInstaller2.appLabel.getValue());
        installViewModel.packageName.setValue(ApkInstaller2.packageName.getValue());
        installViewModel.versionName.setValue(ApkInstaller2.versionName.getValue());
        installViewModel.appIcon.setValue(ApkInstaller2.appIcon.getValue());
        return Unit.INSTANCE;
    }
}
