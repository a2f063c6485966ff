package app.actions;

import app.service.AppHelpers;
import app.ui2.ApkInstaller2;
import app.ui2.ProgressNotifier;

import dev.talbera.atvtools.App;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Publishes the item count to ProgressNotifier, then sets view-model flags depending on whether
 * installLock holds any entries.
 */
public final class RefreshStateCoroutine extends SuspendLambda implements Function2 {
    public final List items;
    public final InstallViewModel state;

    public RefreshStateCoroutine(List itemList, InstallViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.items = itemList;
        this.state = viewModel;
    }

    @Override
    public final Continuation create(Object completion, Continuation continuation) {
        return new RefreshStateCoroutine(this.items, this.state, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        RefreshStateCoroutine refresh = (RefreshStateCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        refresh.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        MutableStateFlow progressFlow = ProgressNotifier.progressFlow;
        List list = this.items;
        int size = list.size();
        Boolean falseValue = Boolean.FALSE;
        Integer sizeBoxed = new Integer(size);
        int mask = 3 ^ 0;
        // The item count goes into the eighth argument with FALSE in the first and third.
        // ServiceStatusCoroutine uses a different slot and TRUE.
        ProgressNotifier.update(falseValue, null, falseValue, null, null, null, null, sizeBoxed, null, null, 1786);
        ProgressNotifier.reset();
        
        InstallViewModel viewModel = this.state;
        boolean lockEmpty = viewModel.installLock.isEmpty();
        i0.j0_2 busyState = viewModel.isSelectingFile;
        i0.j0_2 uriState = viewModel.pendingUri;
        
        // A non-empty installLock means at least one entry was logged. That path sets isUpgrade
        // and clears pendingUri; the empty path sets isUninstalling. isSelectingFile becomes true
        // on both paths.
        if (!lockEmpty) {
            Boolean trueValue = Boolean.TRUE;
            busyState.setValue(trueValue);
            viewModel.isUpgrade.setValue(trueValue);
            uriState.setValue(null);
        } else {
            Boolean trueValue = Boolean.TRUE;
            busyState.setValue(trueValue);
            viewModel.isUninstalling.setValue(trueValue);
            // Package details are copied from ApkInstaller2 only when exactly one item was
            // processed. With zero or several items no single package applies, so pendingUri is
            // cleared.
            if (list.size() == 1) {
                uriState.setValue(ApkInstaller2.lastPackageName.getValue());
                Object label = ApkInstaller2.appLabel.getValue();
                viewModel.appLabel.setValue(label);
                Object pkg = ApkInstaller2.packageName.getValue();
                viewModel.packageName.setValue(pkg);
                Object version = ApkInstaller2.versionName.getValue();
                viewModel.versionName.setValue(version);
                Object icon = ApkInstaller2.appIcon.getValue();
                viewModel.appIcon.setValue(icon);
            } else {
                uriState.setValue(null);
            }
            App.companion.getClass();
            // installedPath and errorDetail receive localized strings only when installLock is
            // empty.
            String installedText = AppHelpers.getAppContext().getString(2131821087);
            viewModel.installedPath.setValue(installedText);
            String errorText = AppHelpers.getAppContext().getString(2131820589);
            viewModel.errorDetail.setValue(errorText);
        }
        return Unit.INSTANCE;
    }
}
