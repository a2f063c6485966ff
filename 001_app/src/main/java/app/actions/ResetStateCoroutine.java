/*
 * Returns an InstallViewModel and ProgressNotifier to an idle state, as a coroutine body that
 * never suspends. The three flags become FALSE, installLock is cleared, the pending URI and app
 * details are emptied, and then the notifier is reset.
 */
package app.actions;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.ui2.ProgressNotifier;

public final class ResetStateCoroutine extends SuspendLambda implements Function2 {
    public final InstallViewModel viewModel;

    public ResetStateCoroutine(InstallViewModel installViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = installViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetStateCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation creates a fresh copy bound to the same view model and runs it
        // synchronously.
        ResetStateCoroutine create = (ResetStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any field is reset, leaving the state
        // untouched.
        ResultKt.throwOnFailure(result);
        InstallViewModel installViewModel = this.viewModel;
        installViewModel.isSelectingFile.setValue(Boolean.FALSE);
        installViewModel.isUpgrade.setValue(Boolean.FALSE);
        installViewModel.isUninstalling.setValue(Boolean.FALSE);
        installViewModel.installLock.clear();
        installViewModel.pendingUri.setValue(null);
        // The label becomes an empty string while the other app details become null.
        installViewModel.appLabel.setValue("");
        installViewModel.packageName.setValue(null);
        installViewModel.versionName.setValue(null);
        installViewModel.appIcon.setValue(null);
        MutableStateFlow stateFlow = ProgressNotifier.flow;
        // The notifier is reset last, after all view model fields are cleared.
        ProgressNotifier.reset();
        return Unit.INSTANCE;
    }
}
