/*
 * A Compose content lambda that picks one of two sets of children based on the view model's error
 * flag. It holds states, launchers and callbacks captured by the enclosing screen and forwards
 * them into the child lambdas it builds with r0.h_2.d. In the error case it passes
 * UploadScreensKt.lambdaBlock17, ActionButtons and a ComposeContentLambda bound to errorState to
 * e0.t_2.c. Otherwise it passes a RemoteScreenContent header, ScreenLambda actions and a
 * SettingsContentLambda to e0.t_2.a.
 */
package app.ui2;

import android.content.Context;

import app.player.RemoteScreenContent;
import app.ui.ScreenLambda;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MainScreenContent implements Function2 {
    /**
     * Every field is only forwarded. errorState goes to the error branch, viewModel to both
     * branches, and each other field to the normal branch.
     */
    public final FileScanViewModel viewModel;
    public final i0.b0_2 errorState;
    public final i0.b0_2 listState;
    public final boolean progressState;
    public final i0.b0_2 messageState;
    public final Function0 onDismiss;
    public final i0.b0_2 pageState;
    public final Map splitsByName;
    public final CoroutineScope scope;
    public final Context context;
    public final e.j launcher;
    public final boolean hasPermission;
    public final e.j permissionLauncher;
    public final i0.b0_2 detailsState;
    public final i0.b0_2 selectedState;

    public MainScreenContent(FileScanViewModel viewModel, i0.b0_2 errorState, i0.b0_2 listState, boolean progressState,
            i0.b0_2 messageState, Function0 onDismiss, i0.b0_2 pageState, Map splitsByName, CoroutineScope scope,
            Context context, e.j launcher, boolean hasPermission, e.j permissionLauncher, i0.b0_2 detailsState,
            i0.b0_2 selectedState) {
        this.viewModel = viewModel;
        this.errorState = errorState;
        this.listState = listState;
        this.progressState = progressState;
        this.messageState = messageState;
        this.onDismiss = onDismiss;
        this.pageState = pageState;
        this.splitsByName = splitsByName;
        this.scope = scope;
        this.context = context;
        this.launcher = launcher;
        this.hasPermission = hasPermission;
        this.permissionLauncher = permissionLauncher;
        this.detailsState = detailsState;
        this.selectedState = selectedState;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        i0.s_2 composer = (i0.s_2) o;
        int changed = (Integer) o1;
        // The body runs only when composer.R accepts the low bit of changed together with the
        // check that its low two bits are not 2. For example, changed = 2 passes 0 and false,
        // while changed = 3 passes 1 and true. Otherwise composer.U is called and no children are
        // built.
        if (composer.R(changed & 1, (changed & 3) != 2)) {
            FileScanViewModel viewModel = this.viewModel;
            // getHasError alone picks the branch. Each branch opens with its own key in
            // composer.a0 and closes with composer.p(false) before the shared return.
            if (viewModel.getHasError()) {
                composer.a0(-365710128);
                r0.c_2 title = UploadScreensKt.lambdaBlock17;
                r0.c_2 actions = r0.h_2.d(-1651846316, new ActionButtons(viewModel, 1), composer);
                e0.t_2.c(title, null, actions, r0.h_2.d(-767307637, new ComposeContentLambda(0, viewModel, this.errorState), composer), 0.0f, null, null, null, composer, 3462, 498);
                composer.p(false);
            } else {
                composer.a0(-363433581);
                r0.c_2 header = r0.h_2.d(1180276808, new RemoteScreenContent(viewModel, this.listState, this.progressState, this.messageState, 1), composer);
                r0.c_2 actions = r0.h_2.d(-1027114550, new ScreenLambda(viewModel, this.onDismiss, this.pageState, 6), composer);
                e0.t_2.a(header, null, actions, r0.h_2.d(581493811, new SettingsContentLambda(viewModel, this.splitsByName, this.scope, this.context, this.launcher, this.hasPermission, this.permissionLauncher, this.detailsState, this.selectedState), composer), 0.0f, null, null, null, composer, 3462, 498);
                composer.p(false);
            }
        } else {
            composer.U();
        }
        return Unit.INSTANCE;
    }
}
