/*
 * Composes the button row for one package. It shows a label button first, then a middle section
 * chosen by isInstalled(), then share and details buttons on every path that is not skipped. When
 * isInstalled() is false the middle section has up to eight buttons; when it is true it has only
 * the resetText button. Each click handler is kept in the composer's remembered slot and rebuilt
 * only when an input checked for it changes or the slot still holds the empty marker. Most
 * handlers capture the same five states; the download handler also takes the launcher, scope and
 * the remaining states.
 */
package app.ui6;

import android.content.Context;

import app.ui.ActionInvoker;
import app.actions.CallbackResetAction;
import app.handlers.CallbackStateAction;
import app.handlers.PackageStateAction;
import app.model.PackageModel;
import app.ui5.PackageActionRunner;

public final class MainScreenContent implements m9.f {
    public final Context context;
    public final Y8.g_2 scope;
    public final m9.a_2 onRefresh;
    public final m9.a_2 onCancel;
    public final TaskLauncher controller;
    public final AppsViewModel viewModel;
    public final i0.b0_2 errorState;
    public final i0.b0_2 isBusy;
    public final i0.b0_2 isEnabled;
    public final i0.b0_2 isExpanded;
    public final i0.b0_2 isFocused;
    public final i0.b0_2 isHovered;
    public final i0.b0_2 isPressed;
    public final i0.b0_2 isSelected;
    public final i0.b0_2 isVisible;
    public final i0.b0_2 progress;
    public final i0.g0_2 scrollState;
    public final i0.b0_2 selectedTab;
    public final i0.b0_2 status;
    public final i0.g0_2 listState;
    public final PackageModel item;

    public MainScreenContent(Context context, PackageModel packageModel, Y8.g_2 appScope, m9.a_2 function0Impl, i0.b0_2 mutableState, m9.a_2 function0Impl2, TaskLauncher taskLauncher, AppsViewModel appsViewModel, i0.b0_2 mutableState2, i0.b0_2 mutableState3, i0.b0_2 mutableState4, i0.b0_2 mutableState5, i0.b0_2 mutableState6, i0.b0_2 mutableState7, i0.b0_2 mutableState8, i0.b0_2 mutableState9, i0.g0_2 intState, i0.g0_2 intState2, i0.b0_2 mutableState10, i0.b0_2 mutableState11, i0.b0_2 mutableState12) {
        this.context = context;
        this.item = packageModel;
        this.scope = appScope;
        this.onRefresh = function0Impl;
        this.selectedTab = mutableState;
        this.onCancel = function0Impl2;
        this.controller = taskLauncher;
        this.viewModel = appsViewModel;
        this.isBusy = mutableState2;
        this.status = mutableState3;
        this.progress = mutableState4;
        this.errorState = mutableState5;
        this.isVisible = mutableState6;
        this.isEnabled = mutableState7;
        this.isFocused = mutableState8;
        this.isExpanded = mutableState9;
        this.listState = intState;
        this.scrollState = intState2;
        this.isSelected = mutableState10;
        this.isHovered = mutableState11;
        this.isPressed = mutableState12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        B.D_2 rowScope = (B.D_2) obj;
        i0.s_2 composer = (i0.s_2) obj2;
        int iIntValue = (Integer) obj3;
        // The first argument is bit 0 of the mask. The second is true unless (mask & 0x11) equals
        // 16. For example, mask 16 passes (0, false) and mask 17 passes (1, true). A false result
        // sends control to the else branch at the end.
        if (composer.R(iIntValue & 1, (iIntValue & 0x11) != 16)) {
            PackageModel packageModel = this.item;
            r0.c_2 labelLambda = r0.h_2.d(-2011502297, new ScreenContentLambda(packageModel, 0), composer);
            Context context = this.context;
            // Bitwise | rather than || makes every h call run on each pass, even after an earlier
            // one has returned true.
            boolean contextChanged = composer.h(context) | composer.h(packageModel);
            Y8.g_2 appScope = this.scope;
            boolean scopeChanged = contextChanged | composer.h(appScope);
            Object objRememberedValue = composer.O();
            i0.W_2 empty = i0.n_2.a;
            // The slot is read with O first. A new handler is built and stored with l0 only if a
            // checked input changed or the slot holds the marker i0.n_2.a; otherwise the
            // remembered instance is reused.
            if (scopeChanged || objRememberedValue == empty) {
                objRememberedValue = new ActionInvoker(context, packageModel, appScope, 20);
                composer.l0(objRememberedValue);
            }
            e0.p_2.b(labelLambda, (m9.a_2) objRememberedValue, null, r0.h_2.d(2029036586, new AppIconLambda(context, packageModel), composer), null, false, null, null, composer, 3078, 500);
            e0.v_2.h(null, 0.0F, 0L, composer, 0, 7);
            boolean zIsInstalled = packageModel.isInstalled();
            AppsViewModel appsViewModel = this.viewModel;
            // These five states are pulled into locals because nearly every handler below captures
            // them. mutableState is the busy flag and mutableState2 is the selected-tab state.
            i0.b0_2 mutableState = this.isBusy;
            i0.b0_2 mutableState2 = this.selectedTab;
            i0.b0_2 mutableState3 = this.status;
            i0.b0_2 mutableState4 = this.isFocused;
            i0.b0_2 mutableState5 = this.isPressed;
            // Runs when isInstalled() is false. This branch opens with a0 under its own key and
            // closes with p(false) at its end. The inner launch check also pairs a0 with p(false)
            // on both of its paths, so the nesting stays balanced whichever way it goes.
            if (!zIsInstalled) {
                composer.a0(-317938258);
                // The launchText button is added only when the package is both launchable and
                // enabled. In the other case an empty a0 and p(false) pair is still emitted, so
                // both paths leave the same structure.
                if (packageModel.isLaunchable() && packageModel.isEnabled()) {
                    composer.a0(-318225597);
                    r0.c_2 launchText = MainScreenLambdas.launchText;
                    m9.a_2 onRefresh = this.onRefresh;
                    // The change check calls f for lambdas and states and h for the model,
                    // context, scope, launcher and view model. Each handler below follows that
                    // split.
                    boolean refreshChanged = composer.f(onRefresh);
                    Object launchAction = composer.O();
                    if (refreshChanged || launchAction == empty) {
                        launchAction = new CallbackStateAction(onRefresh, mutableState, 1);
                        composer.l0(launchAction);
                    }
                    e0.p_2.b(launchText, (m9.a_2) launchAction, null, MainScreenLambdas.launchIcon, null, false, null, null, composer, 3078, 500);
                    composer.p(false);
                } else {
                    composer.a0(-317664373);
                    composer.p(false);
                }
                r0.c_2 cancelText = MainScreenLambdas.cancelText;
                boolean tabChanged = composer.f(mutableState2);
                m9.a_2 onCancel = this.onCancel;
                boolean cancelChanged = tabChanged | composer.f(onCancel);
                Object cancelAction = composer.O();
                if (cancelChanged || cancelAction == empty) {
                    // This handler captures onCancel together with the busy, selected-tab and
                    // status states. Only onCancel and the selected-tab state are checked for
                    // changes, so replacing busy or status alone keeps the old handler.
                    cancelAction = new CallbackResetAction(onCancel, mutableState, mutableState2, mutableState3);
                    composer.l0(cancelAction);
                }
                e0.p_2.b(cancelText, (m9.a_2) cancelAction, null, MainScreenLambdas.cancelIcon, null, false, null, null, composer, 3078, 500);
                r0.c_2 downloadText = MainScreenLambdas.downloadText;
                boolean downloadTabChanged = composer.f(mutableState2);
                TaskLauncher taskLauncher = this.controller;
                // The download handler is rebuilt when the selected tab, launcher, package,
                // context or scope changes. The other states it captures are read from the fields
                // only at the moment it is rebuilt.
                boolean downloadChanged = downloadTabChanged | composer.h(taskLauncher) | composer.h(packageModel) | composer.h(context) | composer.h(appScope);
                Object downloadAction = composer.O();
                if (downloadChanged || downloadAction == empty) {
                    i0.b0_2 mutableState6 = this.isSelected;
                    i0.b0_2 mutableState7 = this.isHovered;
                    i0.b0_2 mutableState8 = this.progress;
                    i0.b0_2 mutableState9 = this.errorState;
                    i0.b0_2 mutableState10 = this.isVisible;
                    i0.b0_2 mutableState11 = this.isEnabled;
                    i0.b0_2 mutableState12 = this.isExpanded;
                    i0.g0_2 intState = this.listState;
                    i0.g0_2 intState2 = this.scrollState;
                    // StartDownloadAction stores these under its own names. Here selectedTab
                    // becomes its isReady (a List), status becomes its selectedTab, progress its
                    // status, and isFocused its doneFlow. Keep the positions in step with its
                    // constructor when adding a state.
                    StartDownloadAction startDownloadAction = new StartDownloadAction(taskLauncher, packageModel, mutableState, mutableState2, mutableState3, mutableState8, context, mutableState9, mutableState10, mutableState11, mutableState4, mutableState12, intState, intState2, mutableState6, appScope, mutableState7);
                    composer.l0(startDownloadAction);
                    downloadAction = startDownloadAction;
                }
                e0.p_2.b(downloadText, (m9.a_2) downloadAction, null, MainScreenLambdas.downloadIcon, null, false, null, null, composer, 3078, 500);
                r0.c_2 clearCacheText = MainScreenLambdas.clearCacheText;
                boolean clearCacheChanged = composer.f(mutableState2);
                Object clearCacheAction = composer.O();
                if (clearCacheChanged || clearCacheAction == empty) {
                    clearCacheAction = new PackageActionRunner(4, mutableState, mutableState2, mutableState3, mutableState4, mutableState5);
                    composer.l0(clearCacheAction);
                }
                e0.p_2.b(clearCacheText, (m9.a_2) clearCacheAction, null, MainScreenLambdas.clearCacheIcon, null, false, null, null, composer, 3078, 500);
                // The force-stop label uses AppIconLambda with (packageModel, context). The first
                // button's icon passes the same two values in the opposite order.
                r0.c_2 forceStopText = r0.h_2.d(383439611, new AppIconLambda(packageModel, context), composer);
                boolean forceStopChanged = composer.f(mutableState2);
                Object forceStopAction = composer.O();
                if (forceStopChanged || forceStopAction == empty) {
                    forceStopAction = new PackageActionRunner(5, mutableState, mutableState2, mutableState3, mutableState4, mutableState5);
                    composer.l0(forceStopAction);
                }
                e0.p_2.b(forceStopText, (m9.a_2) forceStopAction, null, MainScreenLambdas.forceStopIcon, null, false, null, null, composer, 3078, 500);
                r0.c_2 toggleText = r0.h_2.d(1017738620, new ScreenContentLambda(packageModel, 2), composer);
                // The toggle handler is also rebuilt when the package changes. Its label and icon
                // both come from ScreenContentLambda over the package, each with a different
                // second argument.
                boolean toggleChanged = composer.f(mutableState2) | composer.h(packageModel);
                Object toggleAction = composer.O();
                if (toggleChanged || toggleAction == empty) {
                    PackageStateAction packageStateAction = new PackageStateAction(packageModel, mutableState, mutableState2, mutableState3, mutableState4, mutableState5, 8);
                    composer.l0(packageStateAction);
                    toggleAction = packageStateAction;
                }
                e0.p_2.b(toggleText, (m9.a_2) toggleAction, null, r0.h_2.d(390579199, new ScreenContentLambda(packageModel, 1), composer), null, false, null, null, composer, 3078, 500);
                r0.c_2 clearDataText = MainScreenLambdas.clearDataText;
                boolean clearDataChanged = composer.f(mutableState2);
                Object clearDataAction = composer.O();
                if (clearDataChanged || clearDataAction == empty) {
                    // This call passes the states in the order busy, tab, focused, pressed,
                    // status. The other PackageActionRunner calls use busy, tab, status, focused,
                    // pressed, so the position of each state differs here.
                    clearDataAction = new PackageActionRunner(2, mutableState, mutableState2, mutableState4, mutableState5, mutableState3);
                    composer.l0(clearDataAction);
                }
                e0.p_2.b(clearDataText, (m9.a_2) clearDataAction, null, MainScreenLambdas.clearDataIcon, null, false, null, null, composer, 3078, 500);
                r0.c_2 uninstallText = MainScreenLambdas.uninstallText;
                // This handler is keyed only on the view model and package, not on the tab state,
                // and it captures just the busy state.
                boolean uninstallChanged = composer.h(appsViewModel) | composer.h(packageModel);
                Object uninstallAction = composer.O();
                if (uninstallChanged || uninstallAction == empty) {
                    uninstallAction = new ViewModelPackageAction(appsViewModel, packageModel, mutableState, 0);
                    composer.l0(uninstallAction);
                }
                e0.p_2.b(uninstallText, (m9.a_2) uninstallAction, null, MainScreenLambdas.uninstallIcon, null, false, null, null, composer, 3078, 500);
                composer.p(false);
            } else {
                // Installed packages get only the resetText button in this section, under a
                // different a0 key from the other branch.
                composer.a0(-306226210);
                r0.c_2 resetText = MainScreenLambdas.resetText;
                boolean objChanged = composer.f(mutableState2);
                Object resetAction = composer.O();
                if (objChanged || resetAction == empty) {
                    resetAction = new PackageActionRunner(3, mutableState, mutableState2, mutableState3, mutableState4, mutableState5);
                    composer.l0(resetAction);
                }
                e0.p_2.b(resetText, (m9.a_2) resetAction, null, MainScreenLambdas.resetIcon, null, false, null, null, composer, 3078, 500);
                composer.p(false);
            }
            // Share and details follow both branches, so every package that passes the skip check
            // gets them. Share differs from the uninstall handler only in its last argument, 1
            // instead of 0.
            r0.c_2 shareText = MainScreenLambdas.shareText;
            boolean shareChanged = composer.h(appsViewModel) | composer.h(packageModel);
            Object shareAction = composer.O();
            if (shareChanged || shareAction == empty) {
                shareAction = new ViewModelPackageAction(appsViewModel, packageModel, mutableState, 1);
                composer.l0(shareAction);
            }
            e0.p_2.b(shareText, (m9.a_2) shareAction, null, MainScreenLambdas.shareIcon, null, false, null, null, composer, 3078, 500);
            r0.c_2 detailsText = MainScreenLambdas.detailsText;
            boolean detailsChanged = composer.h(packageModel) | composer.h(context);
            Object detailsAction = composer.O();
            if (detailsChanged || detailsAction == empty) {
                // ActionInvoker is also used for the first button, but with (context, package,
                // scope). Here it gets the package, context and busy state.
                detailsAction = new ActionInvoker(packageModel, context, mutableState, 19);
                composer.l0(detailsAction);
            }
            e0.p_2.b(detailsText, (m9.a_2) detailsAction, null, MainScreenLambdas.detailsIcon, null, false, null, null, composer, 3078, 500);
        } else {
            // When the skip check returns false, nothing is composed and only U is called.
            composer.U();
        }
        return Y8.z_2.a;
    }
}
