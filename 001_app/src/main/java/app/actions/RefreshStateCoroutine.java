/*
 * Coroutine body that resets the shared progress notifier for a batch of items and then fills the
 * install view model's state. A non-empty install-lock list leads to the upgrade path, which sets
 * isUpgrade and clears the pending URI. An empty list leads to the uninstall path, which, for a
 * single item, copies the app label, package name, version and icon from ApkInstaller2's current
 * values, then sets the title and error texts from string resources. Both paths set
 * isSelectingFile to true, and invoke runs the body once through create, returning Unit.
 */
package app.actions;

import app.ui2.ApkInstaller2;
import app.ui2.ProgressNotifier;

import dev.talbera.atvtools.App;
import dev.talbera.atvtools.R;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class RefreshStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
        kotlin.ResultKt.throwOnFailure(result);
        List list = this.items;
        int size = list.size();
        Boolean falseValue = Boolean.FALSE;
        Integer sizeBoxed = new Integer(size);
        int mask = 3 ^ 0;
        // The item count is passed boxed as the eighth argument; every other argument is false or
        // null, and reset runs only after this update.
        ProgressNotifier.INSTANCE.update(falseValue, null, null, null, null, null, null, sizeBoxed, null, null, falseValue, null);
        ProgressNotifier.INSTANCE.reset();
        
        InstallViewModel viewModel = this.state;
        // The lock list decides the branch: any entry means the upgrade path, an empty list means
        // the uninstall path.
        boolean lockEmpty = viewModel.getInstallLock().isEmpty();
        androidx.compose.runtime.MutableState busyState = viewModel.isSelectingFile();
        androidx.compose.runtime.MutableState uriState = viewModel.getPendingUri();
        
        if (!lockEmpty) {
            Boolean trueValue = Boolean.TRUE;
            busyState.setValue(trueValue);
            viewModel.isUpgrade().setValue(trueValue);
            uriState.setValue(null);
        } else {
            Boolean trueValue = Boolean.TRUE;
            busyState.setValue(trueValue);
            viewModel.isUninstalling().setValue(trueValue);
            // Only a one-item batch copies the ApkInstaller2 details; with zero or several items
            // just the pending URI is cleared, and the label, package, version and icon keep their
            // earlier values.
            if (list.size() == 1) {
                uriState.setValue(ApkInstaller2.lastPackageName.getValue());
                Object label = ApkInstaller2.appLabel.getValue();
                // The casts expect the ApkInstaller2 values to be a String or a Drawable; any
                // other type throws ClassCastException.
                viewModel.getAppLabel().setValue((String) label);
                Object pkg = ApkInstaller2.packageName.getValue();
                viewModel.getPackageName().setValue((String) pkg);
                Object version = ApkInstaller2.versionName.getValue();
                viewModel.getVersionName().setValue((String) version);
                Object icon = ApkInstaller2.appIcon.getValue();
                viewModel.getAppIcon().setValue((android.graphics.drawable.Drawable) icon);
            } else {
                uriState.setValue(null);
            }
            // Both texts are looked up through the App context each run, so they follow the
            // current locale's resources.
            String installedText = App.Companion.getContext().getString(R.string.install_title);
            viewModel.getInstalledPath().setValue(installedText);
            String errorText = App.Companion.getContext().getString(R.string.install_error_none);
            viewModel.getErrorDetail().setValue(errorText);
        }
        return Unit.INSTANCE;
    }
}
