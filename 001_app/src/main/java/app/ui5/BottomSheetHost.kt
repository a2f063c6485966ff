/*
 * Builds the main screen in Compose from a bottom navigation bar, a side rail for landscape, and a
 * large screen function that ties view models, injected helpers and many state holders together.
 * bottomSheetScreen gets seven view models from the current ViewModelStoreOwner and a snackbar
 * controller and toast handler from a Kodein container. It starts effects keyed on Unit, on
 * settings flags, on app status and on the expand-sheet flag, then passes top bar, bottom bar,
 * snackbar host and body lambdas to x3_2.a. The sheet offset lives in an animatable bounded by 0
 * and the screen height, and a new BottomSheetState is built whenever the screen height, peek
 * height or sheet scope changes. bottomSheetContent and subtitle each read the current route of
 * their nav controller and test it against "home/" before drawing navigation.
 */
package app.ui5

import O9.b2_2
import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.actions.BackAction
import app.actions.InstallViewModel
import app.actions.StatusAction
import app.datastore.AppSettings
import app.datastore.SettingFlow
import app.effects.RestartLambda
import app.effects.ViewLambda
import app.gestures.DragLambda
import app.layout.SizeLambda
import app.nav.NavBarLambda
import app.permissions.InitialAnchorLambda
import app.channels.PermissionViewModel
import app.permissions.SnackbarHostLambda
import app.remote.DisplayMode
import app.remote.RemoteDialog
import app.remote.RemoteViewModel
import app.ui7.TouchscreenSettings
import app.service.AppSettingsHolder
import app.settings.AppStatus
import app.settings.ComposableBlock
import app.settings.DialogDismissLambda
import app.sheet.SheetConfirmLambda
import app.ui.files.FileBrowserViewModel
import app.ui6.AppsViewModel
import app.ui7.KeyboardState
import app.ui7.SnackbarController
import app.toast.ToastHandler
import com.google.android.gms.internal.ads.Hs
import dev.talbera.atvtools.App
import dev.talbera.atvtools.MainActivity
import app.dispatch2.B2_2
import app.dispatch2.J4_2
import app.dispatch2.K2_2
import app.dispatch2.V4_2
import app.dispatch2.a4_2
import app.dispatch2.s2_2
import app.dispatch2.x3_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Property references handed to the two injected delegates in bottomSheetScreen.
@JvmField
val delegatedProperties: Array<t9.p_2> = object {}.javaClass.enclosingClass.let { owner ->
    arrayOf<t9.p_2>(
        kotlin.jvm.internal.s_2("snackbarDelegate", owner, "<v#3>"),
        kotlin.jvm.internal.s_2("toastHandlerDelegate", owner, "<v#4>"),
    )
}

// Offset of the bottom bar while the sheet is not expanded.
@JvmField
val bottomBarHeight: Float = 80f

// Bottom navigation bar, shown on home routes while the keyboard is closed.
fun bottomSheetContent(modifier: v0.r_2, navController: C3.A_2, onSizeChanged: m9.c_2, composer: i0.s_2, changed: Int) {
    composer.c0(-459693347)
    // dirty adds 4 or 2 for modifier and 32 or 16 for navController, depending on whether
    // composer.f and composer.h return true. For example, changed = 0 with both calls false gives
    // 2 or 16 = 18.
    val dirty = changed or (if (composer.f(modifier)) 4 else 2) or (if (composer.h(navController)) 32 else 16)
    // dirty and 0x93 equals 146 only when bits 2, 16 and 128 are set and bit 1 is clear. With
    // changed = 0, bit 128 is never set, so 18 and 0x93 = 18 and the second argument is true.
    if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
        // The entry read from navController may be null. Each null link in the e.e.e chain leaves
        // currentRoute null, which fails the route test below and draws no bar.
        val entry = a.b_2.l(navController, composer).getValue() as C3.j?
        val destination = entry?.e
        val currentRoute: String? = if (destination != null) destination.e.e as String? else null
        // keyboardState is created only when composer.O() returns the empty marker i0.n_2.a, so it
        // starts as Closed once and keeps its value afterwards.
        var keyboardStateValue = composer.O()
        val empty: i0.W_2 = i0.n_2.a
        if (keyboardStateValue === empty) {
            keyboardStateValue = i0.b_2.p(KeyboardState.Closed)
            composer.l0(keyboardStateValue)
        }
        val keyboardState = keyboardStateValue as i0.b0_2
        val view = composer.j(AndroidCompositionLocals_androidKt.f) as View
        val viewChanged = composer.h(view)
        var viewEffect = composer.O()
        // ViewLambda is rebuilt whenever composer.h(view) is true as well as on an empty slot, so
        // it never holds a previous View. It gets keyboardState, the same state the bar condition
        // below reads.
        if (viewChanged || viewEffect === empty) {
            viewEffect = ViewLambda(22, view, keyboardState)
            composer.l0(viewEffect)
        }
        i0.K_2.b(view, viewEffect as m9.c_2, composer)
        // Both the route test against "home/" and keyboardState being Closed are needed. Any other
        // keyboard state hides the bar even on a home route.
        if (currentRoute != null && v9.l_2.y0(currentRoute, "home/", false) &&
            (keyboardState.getValue() as KeyboardState?) == KeyboardState.Closed
        ) {
            composer.a0(1926610709)
            var sizeCallback = composer.O()
            if (sizeCallback === empty) {
                // SizeLambda is created only on an empty slot and then reused. It wraps
                // onSizeChanged and is combined with modifier for the bar passed to K2_2.a.
                sizeCallback = SizeLambda(5, onSizeChanged)
                composer.l0(sizeCallback)
            }
            // NavBarLambda receives the current route and navController, so the bar content is
            // built from the same route that passed the test above.
            K2_2.a(
                androidx.compose.ui.layout.a_2.d(modifier, sizeCallback as m9.c_2), 0L, 0L, 0.0f, null,
                r0.h_2.d(1590244383, NavBarLambda(11, currentRoute, navController), composer), composer, 196608
            )
            composer.p(false)
        } else {
            // The else branch still makes an a0/p pair with its own key, so both branches call a0
            // and p once each.
            composer.a0(1927948421)
            composer.p(false)
        }
    } else {
        composer.U()
    }
    // When composer.t() returns a scope, its d gets a RestartLambda holding modifier,
    // navController, onSizeChanged and the original changed value, not dirty.
    val restartScope = composer.t()
    if (restartScope != null) {
        restartScope.d = RestartLambda(modifier, navController, onSizeChanged, changed, 26)
    }
}

/**
 * Assembles the main screen. It gathers the view models and injected helpers, creates the shared
 * state holders, builds the sheet state and starts the effects. It then lays out an optional rail
 * and spacers around a weighted x3_2.a call, and adds a remote dialog when the display mode is
 * DIALOG.
 */
fun bottomSheetScreen(navController: C3.A_2, composer: i0.s_2, changed: Int) {
    composer.c0(-613593288)
    val dirty = changed or (if (composer.h(navController)) 4 else 2)
    // Only bits 1 and 2 are tested here. changed = 0 with composer.h false gives dirty 2, and 2
    // and 3 = 2, so the second argument is false. With composer.h true, dirty is 4, 4 and 3 = 0,
    // and the argument is true.
    if (composer.R(dirty and 1, (dirty and 3) != 2)) {
        // Each of the seven view model lookups repeats this pattern. A missing owner throws
        // IllegalStateException, and extras come from owner.c() only when the owner is an
        // androidx.lifecycle.k_2, otherwise from s2.a_2.b.
        val mainOwner = t2.a_2.a(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val mainExtras: s2.c_2 = if (mainOwner is androidx.lifecycle.k_2) mainOwner.c() else s2.a_2.b
        val mainViewModel = b0.a_2.v(MainViewModel::class, mainOwner, null, mainExtras, composer) as MainViewModel
        var scopeValue = composer.O()
        val empty: i0.W_2 = i0.n_2.a
        if (scopeValue === empty) {
            // The first of three CoroutineScope holders. It is passed only to MainStartEffect, and
            // a new scope object also rebuilds that effect.
            scopeValue = i0.K_2.i(composer)
            composer.l0(scopeValue)
        }
        val scope = scopeValue as CoroutineScope
        val installOwner = t2.a_2.a(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val installExtras: s2.c_2 = if (installOwner is androidx.lifecycle.k_2) installOwner.c() else s2.a_2.b
        val installViewModel = b0.a_2.v(InstallViewModel::class, installOwner, null, installExtras, composer) as InstallViewModel
        val appsOwner = t2.a_2.a(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val appsExtras: s2.c_2 = if (appsOwner is androidx.lifecycle.k_2) appsOwner.c() else s2.a_2.b
        val appsViewModel = b0.a_2.v(AppsViewModel::class, appsOwner, null, appsExtras, composer) as AppsViewModel
        val filesOwner = t2.a_2.a(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val filesExtras: s2.c_2 = if (filesOwner is androidx.lifecycle.k_2) filesOwner.c() else s2.a_2.b
        val fileBrowserViewModel = b0.a_2.v(FileBrowserViewModel::class, filesOwner, null, filesExtras, composer) as FileBrowserViewModel
        val permissionOwner = t2.a_2.a(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val permissionExtras: s2.c_2 = if (permissionOwner is androidx.lifecycle.k_2) permissionOwner.c() else s2.a_2.b
        val permissionViewModel = b0.a_2.v(PermissionViewModel::class, permissionOwner, null, permissionExtras, composer) as PermissionViewModel
        val managerOwner = t2.a_2.a(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val managerExtras: s2.c_2 = if (managerOwner is androidx.lifecycle.k_2) managerOwner.c() else s2.a_2.b
        val installManager = b0.a_2.v(InstallManager::class, managerOwner, null, managerExtras, composer) as InstallManager
        val remoteOwner = t2.a_2.a(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val remoteExtras: s2.c_2 = if (remoteOwner is androidx.lifecycle.k_2) remoteOwner.c() else s2.a_2.b
        val remoteViewModel = b0.a_2.v(RemoteViewModel::class, remoteOwner, null, remoteExtras, composer) as RemoteViewModel
        // displayMode and dialog are read from remoteViewModel. Both together decide whether the
        // remote dialog is drawn at the end of this function.
        val displayMode = i0.b_2.f(remoteViewModel.displayMode, composer, 0)
        val dialog = i0.b_2.f(remoteViewModel.dialog, composer, 0)
        // Y8.z_2.a is the fixed key for the apps, remote, main and status-message effects. Those
        // effects differ between passes only through their lambdas, which are rebuilt when their
        // view model or scope inputs change.
        val unit = Y8.z_2.a
        val appsChanged = composer.h(appsViewModel)
        var appsEffect = composer.O()
        if (appsChanged || appsEffect === empty) {
            appsEffect = AppsLoadEffect(appsViewModel, null)
            composer.l0(appsEffect)
        }
        i0.K_2.d(composer, unit, appsEffect as m9.e_2)
        val remoteChanged = composer.h(remoteViewModel)
        var remoteEffect = composer.O()
        if (remoteChanged || remoteEffect === empty) {
            remoteEffect = RemoteLoadEffect(remoteViewModel, null)
            composer.l0(remoteEffect)
        }
        i0.K_2.d(composer, unit, remoteEffect as m9.e_2)
        val mainChanged = composer.h(mainViewModel) or composer.h(scope)
        var mainEffect = composer.O()
        if (mainChanged || mainEffect === empty) {
            mainEffect = MainStartEffect(mainViewModel, scope, null)
            composer.l0(mainEffect)
        }
        i0.K_2.d(composer, unit, mainEffect as m9.e_2)
        // PermissionsEffect is set up only while MainActivity.isReady reads true. When it reads
        // false, only the empty a0/p pair runs and no permission effect is passed.
        if (MainActivity.isReady.getValue() as Boolean) {
            composer.a0(-175216147)
            val permissionsChanged = composer.h(installViewModel) or composer.h(fileBrowserViewModel)
            var permissionsEffect = composer.O()
            if (permissionsChanged || permissionsEffect === empty) {
                permissionsEffect = PermissionsEffect(installViewModel, fileBrowserViewModel, null)
                composer.l0(permissionsEffect)
            }
            i0.K_2.d(composer, unit, permissionsEffect as m9.e_2)
            composer.p(false)
        } else {
            composer.a0(-174880758)
            composer.p(false)
        }
        // lastSelection and sheetSelection both start null. They are shared between BackAction,
        // TopBarContent and ScreenBody, so changes made by one are seen by the others.
        var lastSelectionValue = composer.O()
        if (lastSelectionValue === empty) {
            lastSelectionValue = i0.b_2.p(null)
            composer.l0(lastSelectionValue)
        }
        val lastSelection = lastSelectionValue as i0.b0_2
        var sheetSelectionValue = composer.O()
        if (sheetSelectionValue === empty) {
            sheetSelectionValue = i0.b_2.p(null)
            composer.l0(sheetSelectionValue)
        }
        val sheetSelection = sheetSelectionValue as i0.b0_2
        var startTimeValue = composer.O()
        if (startTimeValue === empty) {
            // The time is taken only on an empty slot, so startTime stays the value from the first
            // pass. The slot holds it boxed, which is why it is read back through Number.
            startTimeValue = System.currentTimeMillis()
            composer.l0(startTimeValue)
        }
        val startTime = (startTimeValue as Number).toLong()
        var expandedFlagValue = composer.O()
        if (expandedFlagValue === empty) {
            expandedFlagValue = i0.b_2.p(java.lang.Boolean.FALSE)
            composer.l0(expandedFlagValue)
        }
        val expandedFlag = expandedFlagValue as i0.b0_2
        // innerNavController is separate from navController. It supplies innerRoute, drives the
        // landscape rail and goes to BackAction, the bars and ScreenBody.
        val innerNavController = a.b_2.F(emptyArray<C3.H_2>(), composer)
        composer.b0(191251611)
        composer.b0(-1070042664)
        // The snackbar lookup reads the Kodein container, builds a type token from
        // SnackbarTypeReference, and wraps the resolved instance in S9.b_2 only on an empty slot.
        // The b0 calls before it and Hs.r after it bracket this sequence, and the toast lookup
        // below repeats it with ToastTypeReference.
        val di: b2_2 = S9.c_2.a(composer)
        composer.b0(-1500091350)
        var snackbarProvider = composer.O()
        if (snackbarProvider === empty) {
            val typeToken = org.kodein.type.t_2.d(SnackbarTypeReference(0).a) as org.kodein.type.m_2
            val instance: T.o_2 = Z5.e_2.a(di, org.kodein.type.b_2(typeToken, SnackbarController::class.java))
            snackbarProvider = S9.b_2(instance)
            composer.l0(snackbarProvider)
        }
        val snackbarInstance = snackbarProvider as S9.b_2
        Hs.r(composer, false, false, false)
        val properties = delegatedProperties
        // properties[0] is the "snackbarDelegate" reference from delegatedProperties. The toast
        // delegate uses properties[1], so the array order must match these two reads.
        val snackbarDelegate: Y8.g_2 = snackbarInstance.a(properties[0])
        composer.b0(191251611)
        composer.b0(-1070042664)
        val toastDi: b2_2 = S9.c_2.a(composer)
        composer.b0(-1500091350)
        var toastProvider = composer.O()
        if (toastProvider === empty) {
            val typeToken = org.kodein.type.t_2.d(ToastTypeReference(0).a) as org.kodein.type.m_2
            val instance: T.o_2 = Z5.e_2.a(toastDi, org.kodein.type.b_2(typeToken, ToastHandler::class.java))
            toastProvider = S9.b_2(instance)
            composer.l0(toastProvider)
        }
        val toastInstance = toastProvider as S9.b_2
        Hs.r(composer, false, false, false)
        val toastHandlerDelegate: Y8.g_2 = toastInstance.a(properties[1])
        var snackbarHostStateValue = composer.O()
        if (snackbarHostStateValue === empty) {
            snackbarHostStateValue = J4_2()
            composer.l0(snackbarHostStateValue)
        }
        val snackbarHostState = snackbarHostStateValue as J4_2
        var uiScopeValue = composer.O()
        if (uiScopeValue === empty) {
            uiScopeValue = i0.K_2.i(composer)
            composer.l0(uiScopeValue)
        }
        val uiScope = uiScopeValue as CoroutineScope
        // hostState and scope are assigned on every pass through this branch, not only once. This
        // keeps the injected controller pointed at this screen's J4_2 and uiScope.
        val snackbarController = snackbarDelegate.getValue() as SnackbarController
        snackbarController.hostState = snackbarHostState
        snackbarController.scope = uiScope
        var loadingFlagValue = composer.O()
        if (loadingFlagValue === empty) {
            loadingFlagValue = i0.b_2.p(java.lang.Boolean.FALSE)
            composer.l0(loadingFlagValue)
        }
        val loadingFlag = loadingFlagValue as i0.b0_2
        // gestureLock is read from TouchscreenSettings. When composer.f reports it changed,
        // SheetConfirmLambda is rebuilt before drawerState is made from it.
        val gestureLock = i0.b_2.f(TouchscreenSettings.gestureLock, composer, 0)
        val gestureLockChanged = composer.f(gestureLock)
        var confirmChange = composer.O()
        if (gestureLockChanged || confirmChange === empty) {
            confirmChange = SheetConfirmLambda(3, gestureLock)
            composer.l0(confirmChange)
        }
        val drawerState: a4_2 = s2_2.f(confirmChange as m9.c_2, composer, 6, 0)
        val configuration = composer.j(AndroidCompositionLocals_androidKt.a) as Configuration
        // screenHeight is the configuration height in dp as a Float. It is the upper bound of the
        // sheet offset and the target for anchor 2.
        val screenHeight = configuration.screenHeightDp.toFloat()
        val counterValue = composer.O()
        // counter starts at 0 from Hs.m when the slot is empty and is otherwise reused. It is
        // handed to BottomBarContent.
        val counter = (if (counterValue === empty) Hs.m(0, composer) else counterValue) as i0.g0_2
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val localDensity: i0.a1_2 = V0.u0_2.h
        val density = composer.j(localDensity) as r1.c_2
        val appsState = i0.b_2.f(appsViewModel.apps, composer, 0)
        val filesState = i0.b_2.f(fileBrowserViewModel.files, composer, 0)
        val expandSheetState = i0.b_2.f(mainViewModel.expandSheet, composer, 0)
        val statusState = i0.b_2.f(App.status, composer, 0)
        val navigationInsets: B.a_2 = B.d_2.e(composer).g
        // The d field of the navigation inset is converted with the current density. The result is
        // passed to BottomBarContent.
        val navigationBarHeight = density.P(navigationInsets.e().d)
        // 2 is Configuration.ORIENTATION_LANDSCAPE. Every other orientation value, including
        // undefined, is treated as portrait.
        val isLandscape: Boolean = configuration.orientation == 2
        val innerEntry = a.b_2.l(innerNavController, composer).getValue() as C3.j?
        val innerDestination = innerEntry?.e
        val innerRoute: String? = if (innerDestination != null) innerDestination.e.e as String? else null
        var peekHeightValue = composer.O()
        if (peekHeightValue === empty) {
            // The peek height starts at 80, the same number as bottomBarHeight. ScreenBody gets
            // the state holder, and its current value is a key for rebuilding the sheet state, so
            // a change there recreates BottomSheetState.
            peekHeightValue = i0.b_2.p(r1.f(80f))
            composer.l0(peekHeightValue)
        }
        val peekHeightState = peekHeightValue as i0.b0_2
        var barOffsetValue = composer.O()
        if (barOffsetValue === empty) {
            val zero = 0L
            // Two 32-bit halves are packed into one Long. With both halves 0 the packed value is
            // 0L, so the bar offset starts at zero on both axes.
            barOffsetValue = i0.b_2.p(r1.j((zero shl 32) or (zero and 0xffffffffL)))
            composer.l0(barOffsetValue)
        }
        val barOffsetState = barOffsetValue as i0.b0_2
        var messageShownValue = composer.O()
        if (messageShownValue === empty) {
            messageShownValue = i0.b_2.p(java.lang.Boolean.FALSE)
            composer.l0(messageShownValue)
        }
        val messageShown = messageShownValue as i0.b0_2
        var messageTextValue = composer.O()
        // The message and error texts start as "" and their flags as false. All five holders go to
        // both StatusMessagesEffect and ScreenBody.
        if (messageTextValue === empty) {
            messageTextValue = i0.b_2.p("")
            composer.l0(messageTextValue)
        }
        val messageText = messageTextValue as i0.b0_2
        var errorShownValue = composer.O()
        if (errorShownValue === empty) {
            errorShownValue = i0.b_2.p(java.lang.Boolean.FALSE)
            composer.l0(errorShownValue)
        }
        val errorShown = errorShownValue as i0.b0_2
        var errorTextValue = composer.O()
        if (errorTextValue === empty) {
            errorTextValue = i0.b_2.p("")
            composer.l0(errorTextValue)
        }
        val errorText = errorTextValue as i0.b0_2
        var statusShownValue = composer.O()
        if (statusShownValue === empty) {
            statusShownValue = i0.b_2.p(java.lang.Boolean.FALSE)
            composer.l0(statusShownValue)
        }
        val statusShown = statusShownValue as i0.b0_2
        val settings: AppSettings = AppSettingsHolder.settings
        val overlayFlow: SettingFlow = settings.overlayFlag()
        val initialFlag = false
        // Both settings flows start from false until they emit. overlayState goes only to
        // ScreenBody, while screenFlag is also the key of SettingEffect, so that effect is
        // restarted each time the flag flips.
        val overlayState = i0.b_2.e(overlayFlow, initialFlag, null, composer, 48, 2)
        val screenFlagState = i0.b_2.e(settings.screenFlag(), initialFlag, null, composer, 48, 2)
        val screenFlag = screenFlagState.getValue() as Boolean
        val screenFlagChanged = composer.f(screenFlagState) or composer.h(context)
        var screenFlagEffect = composer.O()
        if (screenFlagChanged || screenFlagEffect === empty) {
            screenFlagEffect = SettingEffect(context, screenFlagState, null)
            composer.l0(screenFlagEffect)
        }
        i0.K_2.d(composer, screenFlag, screenFlagEffect as m9.e_2)
        var messagesEffect = composer.O()
        if (messagesEffect === empty) {
            // StatusMessagesEffect is created only on an empty slot and is never rebuilt. It works
            // on the same five holders created just above.
            messagesEffect = StatusMessagesEffect(statusShown, messageText, errorShown, errorText, messageShown, null)
            composer.l0(messagesEffect)
        }
        i0.K_2.d(composer, unit, messagesEffect as m9.e_2)
        val status = statusState.getValue() as AppStatus?
        val statusChanged = composer.f(statusState)
        var statusEffect = composer.O()
        if (statusChanged || statusEffect === empty) {
            statusEffect = StatusEffect(statusState, statusShown, null)
            composer.l0(statusEffect)
        }
        // The status value itself is the key, so StatusEffect is restarted for each new AppStatus,
        // including a change to null.
        i0.K_2.d(composer, status, statusEffect as m9.e_2)
        // StatusAction is rebuilt when the status state, uiScope, toast delegate or context
        // changes. The lambda given to TopBarContent therefore never holds an old context or
        // scope.
        val statusActionChanged = composer.f(statusState) or composer.h(uiScope) or composer.h(toastHandlerDelegate) or composer.h(context)
        var statusActionValue = composer.O()
        if (statusActionChanged || statusActionValue === empty) {
            statusActionValue = StatusAction(uiScope, statusState, statusShown, context, toastHandlerDelegate, 2)
            composer.l0(statusActionValue)
        }
        val statusAction = statusActionValue as m9.a_2
        // Offset 0 is the collapsed position. It is the lower bound of the animatable, the target
        // for anchor 0, the animated bottom-bar offset when expanded, and the content inset.
        val collapsedOffset = 0f
        val peekHeight = (peekHeightState.getValue() as r1.f).b
        val sheetDensity = composer.j(localDensity) as r1.c_2
        var sheetScopeValue = composer.O()
        if (sheetScopeValue === empty) {
            sheetScopeValue = i0.K_2.i(composer)
            composer.l0(sheetScopeValue)
        }
        val sheetScope = sheetScopeValue as CoroutineScope
        val anchorInputs = arrayOf<Any>()
        // composer.d(0) is always called with the same constant. InitialAnchorLambda(9) supplies
        // the starting anchor index that s0.k_2.e holds in anchorState.
        val anchorChanged = composer.d(0)
        var anchorInit = composer.O()
        if (anchorChanged || anchorInit === empty) {
            anchorInit = InitialAnchorLambda(9)
            composer.l0(anchorInit)
        }
        val anchorState = s0.k_2.e(anchorInputs, anchorInit as m9.a_2, composer, 0) as i0.g0_2
        var animatableValue = composer.O()
        if (animatableValue === empty) {
            val initialOffset = r1.f(collapsedOffset)
            val converter: t.H0_2 = t.d_2.l
            // The animatable is created once, starting at the collapsed offset 0 with converter
            // t.d_2.l. The bounds set below are changed on it in place instead of replacing it.
            animatableValue = t.c_2(initialOffset, converter, null, 12)
            composer.l0(animatableValue)
        }
        val offsetAnimatable = animatableValue as t.c_2
        // A change in screenHeight, peekHeight or sheetScope rebuilds the sheet state. Rotation,
        // which changes screenHeight, therefore resets the bounds and starts a new animation to
        // the saved anchor.
        val sheetChanged = composer.c(screenHeight) or composer.c(peekHeight) or composer.f(sheetScope)
        var sheetStateValue = composer.O()
        if (sheetChanged || sheetStateValue === empty) {
            // Target offset for the saved anchor: collapsed, peeking or full screen.
            val target: Float = when (anchorState.j()) {
                0 -> collapsedOffset
                1 -> peekHeight
                2 -> screenHeight
                else -> throw IllegalStateException("Unknown BottomSheet anchor")
            }
            var lowerBound = r1.f(collapsedOffset)
            val upperLimit = r1.f(screenHeight)
            // Because the lower bound is 0, it is lowered to screenHeight only if screenHeight is
            // negative. This keeps lowerBound no greater than upperBound.
            if (lowerBound.compareTo(upperLimit) > 0) {
                lowerBound = upperLimit
            }
            val upperBound = r1.f(screenHeight)
            val converter: t.H0_2 = offsetAnimatable.a
            // A bound that the converter maps to null falls back to the animatable's existing j or
            // k vector, so the check below always has two vectors.
            var lowerVector = converter.a.invoke(lowerBound) as t.r_2?
            if (lowerVector == null) {
                lowerVector = offsetAnimatable.j
            }
            var upperVector = converter.a.invoke(upperBound) as t.r_2?
            if (upperVector == null) {
                upperVector = offsetAnimatable.k
            }
            val dimensions = lowerVector!!.b()
            for (index in 0 until dimensions) {
                // Each dimension is checked. When a lower entry is greater than the upper one,
                // t.T_2.b is called with a message naming both vectors and the index.
                if (!(lowerVector.a(index) <= upperVector!!.a(index))) {
                    t.T_2.b(
                        "Lower bound must be no greater than upper bound on *all* dimensions. The provided lower bound: " +
                            lowerVector + " is greater than upper bound " + upperVector + " on index " + index
                    )
                }
            }
            // The new vectors and bounds are written into l, m, g and f together. This keeps the
            // vector and float forms of each bound in step.
            offsetAnimatable.l = lowerVector
            offsetAnimatable.m = upperVector
            offsetAnimatable.g = upperBound
            offsetAnimatable.f = lowerBound
            // This happens only when d reads false. The current value d() is passed through c(),
            // and a different result replaces the stored value through c.e.
            if (!(offsetAnimatable.d.getValue() as Boolean)) {
                val clamped = offsetAnimatable.c(offsetAnimatable.d())
                if (clamped != offsetAnimatable.d()) {
                    offsetAnimatable.c.e.setValue(clamped)
                }
            }
            // A new SheetAnimateTask is launched toward target each time the sheet state is
            // rebuilt. It runs in sheetScope, the same scope DragLambda uses.
            sheetScope.launch(block = SheetAnimateTask(offsetAnimatable, target, null) as suspend CoroutineScope.() -> Unit)
            // DragLambda and the draggable D_2 share offsetAnimatable with the animation task.
            // B2_2 gets anchorState, and BottomSheetState bundles these parts with the peekHeight
            // used to build them.
            val dragLambda = DragLambda(sheetScope, offsetAnimatable, sheetDensity, 3)
            val draggableState = app.ui.scroll.D_2(dragLambda)
            val anchorUpdater = B2_2(anchorState, 2)
            sheetStateValue = BottomSheetState(draggableState, sheetScope, offsetAnimatable, anchorUpdater, peekHeight)
            composer.l0(sheetStateValue)
        }
        val sheetState = sheetStateValue as BottomSheetState
        // The bottom bar offset animates to 80 while the sheet is not expanded and to 0 once it
        // is, using SheetDefaults.animationSpec.
        val bottomBarOffset = t.g_2.a(
            if (!sheetState.isExpanded()) bottomBarHeight else collapsedOffset,
            SheetDefaults.animationSpec, composer, 384, 8
        )
        // BackAction is rebuilt when either nav controller, displayMode, remoteViewModel or
        // context changes. Both selection holders go in as the same objects every time.
        val backChanged = composer.h(innerNavController) or composer.f(displayMode) or composer.h(remoteViewModel) or
            composer.h(context) or composer.h(navController)
        var backActionValue = composer.O()
        if (backChanged || backActionValue === empty) {
            backActionValue = BackAction(innerNavController, remoteViewModel, context, sheetSelection, navController, displayMode, lastSelection)
            composer.l0(backActionValue)
        }
        val onBack = backActionValue as m9.a_2
        val expandSheet = expandSheetState.getValue() as Boolean
        val expandChanged = composer.f(expandSheetState) or composer.f(sheetState)
        var expandEffect = composer.O()
        if (expandChanged || expandEffect === empty) {
            // SheetExpandEffect is keyed on the expandSheet value, so each flip restarts it with
            // the current sheetState.
            expandEffect = SheetExpandEffect(sheetState, expandSheetState, null)
            composer.l0(expandEffect)
        }
        i0.K_2.d(composer, expandSheet, expandEffect as m9.e_2)
        // 80 is the rail width given to subtitle and ScreenBody, and 48 is the width of each
        // landscape spacer.
        val railWidth = 80f
        val spacerWidth = 48f
        val baseModifier = v0.o_2.b
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
        val rowMeasurePolicy: B.x0_2 = B.v0_2.a(B.l_2.a, v0.c_2.F, composer, 0)
        // The layout node for the row is set up here. The branch on composer.S chooses between
        // composer.k(nodeFactory) and composer.o0(), and the key hash is rewritten only when
        // composer.S is true or the stored value differs.
        val compositeKeyHash = composer.T.hashCode()
        val localMap: i0.o0_2 = composer.l()
        val rowModifier = v0.a_2.c(composer, fillMaxSize)
        val nodeFactory: U0.i_2 = U0.j.b
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        i0.b_2.t(composer, rowMeasurePolicy, U0.j.f)
        i0.b_2.t(composer, localMap, U0.j.e)
        val setCompositeKeyHash: U0.h_2 = U0.j.g
        if (composer.S || composer.O() != compositeKeyHash) {
            i0.j.w(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        i0.b_2.t(composer, rowModifier, U0.j.d)
        // In landscape the navigation moves into a side rail.
        if (isLandscape) {
            composer.a0(61658813)
            // The rail is shown only in landscape, on a "home/" inner route, while
            // sheetState.fraction() is below 0.05. For example, 0.02 shows it and 0.1 hides it.
            // The 48 spacer after it is added in landscape regardless of route.
            if (innerRoute != null && v9.l_2.y0(innerRoute, "home/", false) && sheetState.fraction() < 0.05f) {
                composer.a0(61752030)
                subtitle(
                    innerNavController,
                    androidx.compose.foundation.layout.c_2.t(androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0f), railWidth),
                    composer, 48
                )
                composer.p(false)
            } else {
                composer.a0(61974982)
                composer.p(false)
            }
            B.r_2.a(
                androidx.compose.foundation.layout.c_2.t(androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0f), spacerWidth),
                composer, 6
            )
            composer.p(false)
        } else {
            composer.a0(62128742)
            composer.p(false)
        }
        if (!(1.0f > 0.0)) {
            C.a_2.a("invalid weight; must be greater than zero")
        }
        // A weight of 1 with fill true lets the x3_2.a content take the width left over by the
        // rail and spacers in the row.
        val weightElement = LayoutWeightElement(1.0f, true)
        val contentInsets: B.M_2 = B.e_2.f(collapsedOffset)
        // The four lambdas are passed in this order: TopBarContent, BottomBarContent,
        // SnackbarHostLambda with the snackbarHostState the controller uses, then ScreenBody.
        // contentInsets is built from the 0 offset.
        x3_2.a(
            weightElement,
            r0.h_2.d(
                -567801504,
                TopBarContent(
                    sheetState, density, navigationInsets, innerNavController, appsViewModel, fileBrowserViewModel,
                    sheetSelection, permissionViewModel, installManager, onBack, statusAction, appsState, filesState
                ),
                composer
            ),
            r0.h_2.d(
                155488929,
                BottomBarContent(isLandscape, bottomBarOffset, navigationBarHeight, sheetState, innerNavController, barOffsetState, counter),
                composer
            ),
            r0.h_2.d(878779362, SnackbarHostLambda(snackbarHostState, 1), composer), null, 0, 0L, 0L, contentInsets,
            r0.h_2.d(
                1831166955,
                ScreenBody(
                    sheetState, onBack, context, remoteViewModel, density, isLandscape, railWidth, gestureLock, drawerState,
                    innerRoute, expandSheetState, configuration, screenFlagState, expandedFlag, innerNavController,
                    installViewModel, appsViewModel, fileBrowserViewModel, permissionViewModel, mainViewModel, overlayState,
                    uiScope, sheetSelection, startTime, lastSelection, peekHeightState, loadingFlag, messageShown,
                    messageText, errorShown, errorText, statusShown
                ),
                composer
            ),
            composer, 805309872, 240
        )
        // The dialog needs both conditions: display mode DIALOG and a non-null dialog.
        // DialogDismissLambda is rebuilt when remoteViewModel or uiScope changes.
        if ((displayMode.getValue() as DisplayMode?) == DisplayMode.DIALOG && (dialog.getValue() as RemoteDialog?) != null) {
            composer.a0(87009280)
            val dismissChanged = composer.h(remoteViewModel) or composer.h(uiScope)
            var onDismiss = composer.O()
            if (dismissChanged || onDismiss === empty) {
                onDismiss = DialogDismissLambda(7, remoteViewModel, uiScope)
                composer.l0(onDismiss)
            }
            b0.f.a(
                onDismiss as m9.a_2, v1.v_2(true, false, false),
                r0.h_2.d(-1565679547, ComposableBlock(11, remoteViewModel, dialog), composer), composer, 432, 0
            )
            composer.p(false)
        } else {
            composer.a0(87722342)
            composer.p(false)
        }
        // A second 48 spacer closes the row in landscape, so the weighted content has a spacer on
        // each side.
        if (isLandscape) {
            composer.a0(87753931)
            B.r_2.a(
                androidx.compose.foundation.layout.c_2.t(androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0f), spacerWidth),
                composer, 6
            )
            composer.p(false)
        } else {
            composer.a0(87902886)
            composer.p(false)
        }
        composer.p(true)
    } else {
        composer.U()
    }
    val restartScope = composer.t()
    if (restartScope != null) {
        // The restart scope gets ScreenRestart with navController and the original changed value.
        restartScope.d = ScreenRestart(navController, changed, 0)
    }
}

/**
 * Writes value into state with no other effect. setOpen below does exactly the same.
 */
fun setVisible(state: i0.b0_2, value: Boolean) {
    state.setValue(value)
}

fun setOpen(state: i0.b0_2, value: Boolean) {
    state.setValue(value)
}

// Side rail used in landscape on home routes.
fun subtitle(navController: C3.A_2, modifier: v0.r_2, composer: i0.s_2, changed: Int) {
    // dirty takes 4 or 2 for navController. With changed = 0 and composer.h false it is 2, and 2
    // and 0x13 = 2, not 18, so the second argument is true.
    composer.c0(-2849335)
    val dirty = (if (composer.h(navController)) 4 else 2) or changed
    if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
        // The current route may be null, in which case SideBarContent receives null.
        val entry = a.b_2.l(navController, composer).getValue() as C3.j?
        val destination = entry?.e
        val currentRoute: String? = if (destination != null) destination.e.e as String? else null
        // The surface here gets its own width argument of 96, applied on top of the modifier the
        // caller passes. SideBarContent gets the route and navController.
        V4_2.a(
            androidx.compose.foundation.layout.c_2.t(androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), 96f),
            C0.H_2.a, 0L, 0L, 3f, 0.0f, null,
            r0.h_2.d(645516964, SideBarContent(currentRoute, navController), composer), composer, 12607536, 108
        )
    } else {
        composer.U()
    }
    val restartScope = composer.t()
    if (restartScope != null) {
        // The restart scope gets a ComposableBlock holding navController, modifier and the
        // original changed value.
        restartScope.d = ComposableBlock(navController, modifier, changed, 9)
    }
}
