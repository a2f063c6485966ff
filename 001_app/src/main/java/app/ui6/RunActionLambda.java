/*
 * Composable content chosen by kind. Given a composer, it draws
 * PackageComposables.PackageDetailsContent for kind 0 and LauncherHeader.StateHolder for any other
 * kind, passing the stored AppCallbacks and AppsViewModel to both.
 */
package app.ui6;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import C3.AppCallbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RunActionLambda implements Function2 {
    public final int switchingField;
    public final AppCallbacks callbacks;
    public final AppsViewModel viewModel;

    public RunActionLambda(AppCallbacks appCallbacks, AppsViewModel appsViewModel, int flags, int kind) {
        this.switchingField = kind;
        this.callbacks = appCallbacks;
        this.viewModel = appsViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.switchingField;
        Composer composer = (Composer) obj;
        switch (kind) {
            case 0:
                // Each branch passes updateChangedFlags(1) as the changed word, not a word from
                // its caller.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                PackageComposables.PackageDetailsContent(this.callbacks, this.viewModel, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                int headerFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                LauncherHeader.StateHolder(this.callbacks, this.viewModel, composer, headerFlags);
                return Unit.INSTANCE;
        }
    }
}
