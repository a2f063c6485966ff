/*
 * Renders one of three Compose layouts, picked by the variant that the chosen constructor sets: a
 * device row with an icon, a name, an optional address and a call to e0.p_2.a; the menu items that
 * row passes as content to that call; or a transfer panel driven by a FileScanViewModel. The three
 * constructors store their inputs in the same shared fields, and each branch of invoke casts those
 * fields back to the types its own constructor stored. The row branch builds a variant-1 instance
 * of this class and passes its states to it in a new order. Callbacks are kept across runs by
 * comparing composer.O() with the `empty` value and storing new ones through composer.l0.
 */
package app.ui4

import B.z0_2
import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import app.actions.LaunchCallback
import app.actions.ScopeCallback
import app.actions.StateCallback
import app.actions.StateSetterLambda
import app.dialogs.DeviceMenuAction
import app.ui2.FileScanViewModel
import app.ui2.FlagLabel
import app.ui2.LauncherCallback
import app.ui2.ScrollbarDrawer
import app.ui2.StateLambda
import app.ui2.TransferComponents
import app.ui2.ViewModelCallback
import app.ui2.ViewModelJob
import app.dispatch2.A1_2
import app.dispatch2.H5_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import app.dispatch2.l3_2
import kotlinx.coroutines.CoroutineScope

/**
 * 按 variant 区分的 Compose 内容：0 为设备行，1 为设备菜单项，2 为传输面板。
 */
class DeviceRowContent : (Any?, Any?, Any?) -> Any? {
    /**
     * Set only by the constructors: 2 by the view-model constructor, and 0 or 1 by the two
     * DeviceInfo constructors; invoke treats any value other than 0 or 1 as the panel branch.
     */
    val variant: Int
    /**
     * Holds a FileScanViewModel for variant 2 and a DeviceInfo for variants 0 and 1; each branch
     * of invoke casts it to match.
     */
    val item: Any?
    val flag: Boolean
    /**
     * In variant 0 its Boolean value is passed as the expanded flag to e0.p_2.a; in variant 2 it
     * holds the split-toggle Boolean; in variant 1 it goes into DeviceMenuAction.
     */
    val firstState: i0.b0_2<*>
    /**
     * Variant 2 wraps it in the callbacks of both the status panel and the transfer panel;
     * variants 0 and 1 only pass it on.
     */
    val secondState: i0.b0_2<*>
    /**
     * Reused by each variant: it holds the pick launcher (e.j) in variant 2 and the fourth state
     * in variants 0 and 1.
     */
    val firstExtra: Any?
    val secondExtra: Any?
    val environment: Any?
    val thirdState: i0.b0_2<*>

    /**
     * Builds the transfer-panel variant. The two launchers go into firstExtra and secondExtra, and
     * the context goes into environment.
     */
    constructor(
        viewModel: FileScanViewModel,
        flag: Boolean,
        firstState: i0.b0_2<*>,
        secondState: i0.b0_2<*>,
        pickLauncher: e.j<*>,
        openLauncher: e.j<*>,
        context: Context,
        thirdState: i0.b0_2<*>
    ) {
        variant = 2
        item = viewModel
        this.flag = flag
        this.firstState = firstState
        this.secondState = secondState
        firstExtra = pickLauncher
        secondExtra = openLauncher
        environment = context
        this.thirdState = thirdState
    }

    /**
     * Builds the row variant. It differs from the variant-1 constructor only in parameter order,
     * and that order decides which one a call picks. Example: DeviceRowContent(device, state,
     * flag, scope, ...) builds variant 0, while DeviceRowContent(device, flag, scope, state, ...)
     * builds variant 1.
     */
    constructor(
        device: DeviceInfo,
        firstState: i0.b0_2<*>,
        flag: Boolean,
        scope: CoroutineScope,
        secondState: i0.b0_2<*>,
        thirdState: i0.b0_2<*>,
        fourthState: i0.b0_2<*>,
        fifthState: i0.b0_2<*>
    ) {
        variant = 0
        item = device
        this.firstState = firstState
        this.flag = flag
        environment = scope
        this.secondState = secondState
        this.thirdState = thirdState
        firstExtra = fourthState
        secondExtra = fifthState
    }

    /**
     * Builds the menu-item variant. When variant 0 creates it, the row's firstState arrives last
     * and is stored in secondExtra, so the menu's lastState is the same object the row reads as
     * its expanded flag.
     */
    constructor(
        device: DeviceInfo,
        flag: Boolean,
        scope: CoroutineScope,
        firstState: i0.b0_2<*>,
        secondState: i0.b0_2<*>,
        thirdState: i0.b0_2<*>,
        fourthState: i0.b0_2<*>,
        fifthState: i0.b0_2<*>
    ) {
        variant = 1
        item = device
        this.flag = flag
        environment = scope
        this.firstState = firstState
        this.secondState = secondState
        this.thirdState = thirdState
        firstExtra = fourthState
        secondExtra = fifthState
    }

    /**
     * In every branch orphanRow is cast to i0.s_2 and exportRow to Int; only variant 2 reads
     * backupRow, which it casts to B.q0_2. The method returns Unit whatever the variant.
     */
    override fun invoke(
        backupRow: Any?,
        orphanRow: Any?,
        exportRow: Any?
    ): Any? {
        // Sentinel compared by identity: each remembered callback below is rebuilt when
        // composer.O() returns this exact object, or when the inputs of that callback report a
        // change.
        val empty = i0.n_2.a
        when (variant) {
            0 -> {
                val composer = orphanRow as i0.s_2
                val changed = exportRow as Int
                // The body runs only when composer.R returns true; otherwise composer.U() is
                // called. Example: changed = 16 gives changed and 0x11 = 16, so the second
                // argument is false and the first is 0; changed = 17 gives 17, so the second
                // argument is true and the first is 1.
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = v0.o_2.b
                    val boxPolicy = B.r_2.d(v0.c_2.b, false)
                    // Every layout node in this method follows the same sequence. It reads the
                    // hash, the locals and the modifier, then calls composer.e0(), then calls
                    // composer.k(nodeFactory) when composer.S is true and composer.o0() otherwise.
                    // It then hands the policy, the locals and the modifier to i0.b_2.t with their
                    // U0.j setters. The hash goes to i0.j.w only when composer.S is true or
                    // composer.O() differs from it.
                    val boxHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxModifier = v0.a_2.c(composer, modifier)
                    val nodeFactory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = U0.j.f
                    i0.b_2.t(composer, boxPolicy, setMeasurePolicy)
                    val setLocals = U0.j.e
                    i0.b_2.t(composer, boxLocals, setLocals)
                    val setKeyHash = U0.j.g
                    if (composer.S || composer.O() != boxHash) {
                        i0.j.w(boxHash, composer, boxHash, setKeyHash)
                    }
                    val setModifier = U0.j.d
                    i0.b_2.t(composer, boxModifier, setModifier)
                    // This 16f value pads the whole row, and is used again to separate the device
                    // icon and the chevron from the text column.
                    val padding = 16f
                    val rowPadding = androidx.compose.foundation.layout.a_2.o(modifier, padding)
                    val centerVertically = v0.c_2.G
                    val rowPolicy = B.v0_2.a(B.l_2.a, centerVertically, composer, 48)
                    val rowHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowModifier = v0.a_2.c(composer, rowPadding)
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, rowPolicy, setMeasurePolicy)
                    i0.b_2.t(composer, rowLocals, setLocals)
                    if (composer.S || composer.O() != rowHash) {
                        i0.j.w(rowHash, composer, rowHash, setKeyHash)
                    }
                    i0.b_2.t(composer, rowModifier, setModifier)
                    val device = item as DeviceInfo
                    var icon: I0.f?
                    if (device.signedIn) {
                        icon = M0.c_2.a
                        if (icon == null) {
                            val size = 24f
                            // The icon is 24 by 24 in size with a 960 by 960 viewport, so the path
                            // coordinates below are in viewport units, not in size units.
                            val builder = I0.e_2(
                                "Tv_signin_24dp_E8EAED_FILL0_wght400_GRAD0_opsz24", size, size,
                                960.0f, 960.0f, 0L, 0, false, 224
                            )
                            val color = C0.H_2.d(4293454573L)
                            val fill = C0.O_2(color)
                            val path = I0.g_2(0)
                            path.i(320.0f, 600.0f)
                            path.f(320.0f)
                            path.p(-22.0f)
                            path.k(0.0f, -45.0f, -44.0f, -71.5f)
                            path.n(480.0f, 480.0f)
                            path.k(-72.0f, 0.0f, -116.0f, 26.5f)
                            path.n(320.0f, 578.0f)
                            path.p(22.0f)
                            path.a()
                            path.j(160.0f, -160.0f)
                            path.k(33.0f, 0.0f, 56.5f, -23.5f)
                            path.n(560.0f, 360.0f)
                            path.k(0.0f, -33.0f, -23.5f, -56.5f)
                            path.n(480.0f, 280.0f)
                            path.k(-33.0f, 0.0f, -56.5f, 23.5f)
                            path.n(400.0f, 360.0f)
                            path.k(0.0f, 33.0f, 23.5f, 56.5f)
                            path.n(480.0f, 440.0f)
                            path.a()
                            path.i(320.0f, 840.0f)
                            path.p(-80.0f)
                            path.e(160.0f)
                            path.k(-33.0f, 0.0f, -56.5f, -23.5f)
                            path.n(80.0f, 680.0f)
                            path.p(-480.0f)
                            path.k(0.0f, -33.0f, 23.5f, -56.5f)
                            path.n(160.0f, 120.0f)
                            path.f(640.0f)
                            path.k(33.0f, 0.0f, 56.5f, 23.5f)
                            path.n(880.0f, 200.0f)
                            path.p(480.0f)
                            path.k(0.0f, 33.0f, -23.5f, 56.5f)
                            path.n(800.0f, 760.0f)
                            path.e(640.0f)
                            path.p(80.0f)
                            path.e(320.0f)
                            path.a()
                            path.i(160.0f, 680.0f)
                            path.f(640.0f)
                            path.p(-480.0f)
                            path.e(160.0f)
                            path.p(480.0f)
                            path.a()
                            path.j(0.0f, 0.0f)
                            path.p(-480.0f)
                            path.p(480.0f)
                            path.a()
                            I0.e_2.a(builder, path.a, fill, 1.0f, 0, 1.0f)
                            icon = builder.b()
                            M0.c_2.a = icon
                        }
                    } else {
                        icon = K6.b_2.k
                        if (icon == null) {
                            // This builder's viewport matches its 24 by 24 size, so its path
                            // numbers are in the same units as the icon size.
                            val builder = I0.e_2("Filled.Tv", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val color = C0.s_2.b
                            val fill = C0.O_2(color)
                            val path = U.f.l(21.0f, 3.0f, 3.0f, 3.0f)
                            path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                            path.p(12.0f)
                            path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                            path.f(5.0f)
                            path.p(2.0f)
                            path.f(8.0f)
                            path.p(-2.0f)
                            path.f(5.0f)
                            path.c(1.1f, 0.0f, 1.99f, -0.9f, 1.99f, -2.0f)
                            path.g(23.0f, 5.0f)
                            path.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                            U.f.B(path, 21.0f, 17.0f, 3.0f, 17.0f)
                            U.f.z(path, 3.0f, 5.0f, 18.0f, 12.0f)
                            I0.e_2.a(builder, path.a, fill, 1.0f, 2, 1.0f)
                            icon = builder.b()
                            K6.b_2.k = icon
                        }
                    }
                    // Only the third padding argument is set to 16f here. The chevron below
                    // instead sets only the second argument, so each icon gets padding on the side
                    // that faces the text.
                    val iconPadding = androidx.compose.foundation.layout.a_2.s(modifier, 0.0f, 0.0f, padding, 0.0f, 11)
                    val iconSize = 24f
                    A1_2.b(
                        icon, "Device Icon", androidx.compose.foundation.layout.c_2.p(iconPadding, iconSize),
                        0L, composer, 432, 8
                    )
                    // The text column holds the device name and, in some cases, the address. This
                    // node is closed by the first composer.p(true) after the address group.
                    val columnPolicy = B.A_2.a(B.l_2.e, v0.c_2.I, composer, 6)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnModifier = v0.a_2.c(composer, modifier)
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, columnPolicy, setMeasurePolicy)
                    i0.b_2.t(composer, columnLocals, setLocals)
                    if (composer.S || composer.O() != columnHash) {
                        i0.j.w(columnHash, composer, columnHash, setKeyHash)
                    }
                    i0.b_2.t(composer, columnModifier, setModifier)
                    val fontWeight = j1.t_2.D
                    val typography = e6.a
                    val titleStyle = (composer.j(typography) as d6_2).h
                    // The name is drawn with titleStyle, taken from the d6_2 typography object
                    // read through composer.j, and with a fixed font weight.
                    H5_2.d(
                        device.name, null, 0L, 0L, fontWeight, null, 0L, null, null, 0L, 2, false, 1, 0,
                        titleStyle, composer, 1572864, 24960, 110526
                    )
                    // The address is drawn as a second line only when it differs from the name, so
                    // a device whose name equals its address shows one line. Each branch opens and
                    // closes its own a0 group with a separate key, which keeps the group structure
                    // the same either way.
                    if (device.name != device.address) {
                        composer.a0(-1231885367)
                        B.e_2.d(composer, androidx.compose.foundation.layout.c_2.t(modifier, 8f))
                        val subtitleStyle = (composer.j(typography) as d6_2).k
                        H5_2.d(
                            device.address, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            subtitleStyle, composer, 0, 0, 131070
                        )
                        composer.p(false)
                    } else {
                        composer.a0(-1231716231)
                        composer.p(false)
                    }
                    // Closes the text column. The p(true) after the chevron closes the row, and
                    // the one at the end of the branch closes the outer box.
                    composer.p(true)
                    if (!(1.0f > 0.0)) {
                        C.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The weight element with weight 1.0 and fill set to true is placed between
                    // the text column and the chevron. The constant weight passes the
                    // greater-than-zero check above.
                    B.e_2.d(composer, LayoutWeightElement(1.0f, true))
                    A1_2.b(
                        Z5.e_2.A(), "Chevron Right",
                        androidx.compose.foundation.layout.c_2.p(
                            androidx.compose.foundation.layout.a_2.s(modifier, padding, 0.0f, 0.0f, 0.0f, 14),
                            iconSize
                        ),
                        0L, composer, 432, 8
                    )
                    composer.p(true)
                    val menuState = firstState
                    val menuExpanded = menuState.value as Boolean
                    // Remembered once, with no input keys. The StateLambda keeps the menuState
                    // captured on its first run, so a different state object passed later would
                    // not reach it.
                    var onDismiss = composer.O()
                    if (onDismiss === empty) {
                        onDismiss = StateLambda(26, menuState)
                        composer.l0(onDismiss)
                    }
                    val dismissAction = onDismiss as () -> Unit
                    // These casts hold because the variant-0 constructor stored states in
                    // firstExtra and secondExtra, and the scope in environment.
                    val fourthState = firstExtra as i0.b0_2<*>
                    val fifthState = secondExtra as i0.b0_2<*>
                    val scope = environment as CoroutineScope
                    // The nested DeviceRowContent uses the variant-1 constructor with the states
                    // shifted. Its firstState is the row's secondState, its secondState is the
                    // row's thirdState, its thirdState is the row's fourthState, its firstExtra is
                    // the row's fifthState, and its secondExtra is menuState. A new instance is
                    // built on every run of this branch and wrapped by r0.h_2.d with a fixed key.
                    e0.p_2.a(
                        menuExpanded, dismissAction, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                        r0.h_2.d(
                            2128201470,
                            DeviceRowContent(device, flag, scope, secondState, thirdState, fourthState, fifthState, menuState),
                            composer
                        ),
                        composer, 48, 2044
                    )
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
            1 -> {
                val composer = orphanRow as i0.s_2
                val changed = exportRow as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    // The first item's text is a FlagLabel built from flag, wrapped by r0.h_2.d
                    // with a fixed key, so it is created again on each run.
                    val firstText = r0.h_2.d(1780766414, FlagLabel(flag, 4, 0.toByte()), composer)
                    val device = item as DeviceInfo
                    val deviceChanged = composer.f(device)
                    var onFirstClick = composer.O()
                    // When this instance comes from variant 0, lastState is the row's
                    // expanded-state object. Both menu callbacks receive it.
                    val lastState = secondExtra as i0.b0_2<*>
                    // Only a change reported for the device rebuilds this callback. The five
                    // states it holds are the ones captured on the run that built it.
                    if (deviceChanged || onFirstClick === empty) {
                        onFirstClick = DeviceMenuAction(
                            device, firstState, secondState, thirdState, firstExtra as i0.b0_2<*>, lastState, 5
                        )
                        composer.l0(onFirstClick)
                    }
                    // Both menu items pass DeviceMenuSingletons icons and the same trailing
                    // integer arguments, 3078 and 500.
                    e0.p_2.b(
                        firstText, onFirstClick as () -> Unit, null, DeviceMenuSingletons.firstItemIcon, null,
                        false, null, null, composer, 3078, 500
                    )
                    // The second menu item exists only when flag is true. When flag is false, an
                    // empty group with its own key stands in its place.
                    if (flag) {
                        composer.a0(-1056285125)
                        val secondText = DeviceMenuSingletons.secondItemText
                        val scope = environment as CoroutineScope
                        // Kotlin's `or` on Booleans does not short-circuit, so both
                        // composer.h(scope) and composer.f(device) run on every pass, even when
                        // the first returns true.
                        val inputsChanged = composer.h(scope) or composer.f(device)
                        var onSecondClick = composer.O()
                        if (inputsChanged || onSecondClick === empty) {
                            onSecondClick = ScopeCallback(scope, device, lastState, 17)
                            composer.l0(onSecondClick)
                        }
                        e0.p_2.b(
                            secondText, onSecondClick as () -> Unit, null, DeviceMenuSingletons.secondItemIcon,
                            null, false, null, null, composer, 3078, 500
                        )
                        composer.p(false)
                    } else {
                        composer.a0(-1055569180)
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
            }
            else -> {
                // Only this branch uses backupRow. It is read as a B.q0_2 scope and passed to
                // a_2.n together with c_2.c.
                val rowScope = backupRow as B.q0_2
                val composer = orphanRow as i0.s_2
                var changed = exportRow as Int
                // When neither bit of 6 is set in changed, the result of composer.f(rowScope) adds
                // 4 or 2. Example: changed = 0 with f returning true gives 4; then 4 and 0x13 is
                // 0, not 18, so the body runs. With changed = 18, the value stays 18 and the
                // second argument becomes false.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(rowScope)) 4 else 2
                }
                if (composer.R(changed and 1, (changed and 0x13) != 18)) {
                    val modifier = v0.o_2.b
                    val scoped = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.c_2.c,
                        rowScope
                    )
                    val padding = 16f
                    // The column is padded by 16f through the single value in a_2.q, and the
                    // column below uses B.l_2.c as its arrangement.
                    val columnPadding = androidx.compose.foundation.layout.a_2.q(scoped, padding, 0.0f, 2)
                    val columnPolicy = B.A_2.a(B.l_2.c, v0.c_2.I, composer, 0)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnModifier = v0.a_2.c(composer, columnPadding)
                    val columnFactory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(columnFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, columnPolicy, U0.j.f)
                    i0.b_2.t(composer, columnLocals, U0.j.e)
                    val setColumnHash = U0.j.g
                    if (composer.S || composer.O() != columnHash) {
                        i0.j.w(columnHash, composer, columnHash, setColumnHash)
                    }
                    i0.b_2.t(composer, columnModifier, U0.j.d)
                    val viewModel = item as FileScanViewModel
                    val mode = viewModel.mode
                    // The order of these branches matters. In mode 0 the split toggle needs flag,
                    // a selected split-package file and no running transfer; a transfer in mode 0
                    // falls through to the empty group; every other case, such as mode 0 with flag
                    // false, gets a 16f gap.
                    if (mode.j() == 1) {
                        composer.a0(1935474540)
                        val gap = 8f
                        B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, gap))
                        // The address state's value is cast to String, and the input is enabled
                        // only while no transfer is running.
                        val address = viewModel.address.value as String
                        val inputEnabled = !viewModel.isTransferring()
                        // Each of the two slot reads that follow gets its own
                        // composer.h(viewModel) call, so the address callback and the submit job
                        // are each rebuilt when the view model changes.
                        val modelChanged = composer.h(viewModel)
                        var onAddressChange = composer.O()
                        if (modelChanged || onAddressChange === empty) {
                            onAddressChange = ViewModelCallback(viewModel, 0)
                            composer.l0(onAddressChange)
                        }
                        val addressChangeAction = onAddressChange as (Any?) -> Unit
                        val modelChangedAgain = composer.h(viewModel)
                        var onSubmit = composer.O()
                        if (modelChangedAgain || onSubmit === empty) {
                            onSubmit = ViewModelJob(viewModel, null)
                            composer.l0(onSubmit)
                        }
                        TransferComponents.addressInput(
                            address, inputEnabled, addressChangeAction,
                            onSubmit as (Any?, Any?) -> Any?, composer, 0
                        )
                        B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, gap))
                        composer.p(false)
                    } else if (mode.j() == 0 && flag && viewModel.files().any { entry ->
                            val name = entry.name
                            entry.selected && !entry.directory &&
                                (name.endsWith(".apks", true) || name.endsWith(".xapk", true) ||
                                    name.endsWith(".apkm", true))
                        } && !viewModel.isTransferring()
                    ) {
                        // 选中的是分包安装文件时显示开关
                        composer.a0(1936072592)
                        val gap = 8f
                        B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, gap))
                        val splitState = firstState
                        val splitEnabled = splitState.value as Boolean
                        // No input keys are used here: StateSetterLambda keeps the splitState
                        // captured on its first run.
                        var onSplitChange = composer.O()
                        if (onSplitChange === empty) {
                            onSplitChange = StateSetterLambda(14, splitState)
                            composer.l0(onSplitChange)
                        }
                        TransferComponents.splitApkToggle(splitEnabled, onSplitChange as (Any?) -> Unit, composer, 432)
                        B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, gap))
                        composer.p(false)
                    } else if (viewModel.isTransferring() && mode.j() == 0) {
                        composer.a0(1936589486)
                        composer.p(false)
                    } else {
                        composer.a0(1936511645)
                        B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, padding))
                        composer.p(false)
                    }
                    // The status panel appears only during a transfer in mode 1, and the transfer
                    // panel only during a transfer in mode 0. Their callbacks both wrap
                    // panelState, with StateCallback ids 22 and 23.
                    val transferring = viewModel.isTransferring()
                    val panelState = secondState
                    if (transferring && mode.j() == 1) {
                        composer.a0(1936676100)
                        var onStatusAction = composer.O()
                        if (onStatusAction === empty) {
                            onStatusAction = StateCallback(22, panelState)
                            composer.l0(onStatusAction)
                        }
                        TransferComponents.statusPanel(viewModel, onStatusAction as () -> Unit, composer, 56)
                        B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, padding))
                        composer.p(false)
                    } else {
                        composer.a0(1936931726)
                        composer.p(false)
                    }
                    if (viewModel.isTransferring() && mode.j() == 0) {
                        composer.a0(1937020417)
                        val gap = 8f
                        B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, gap))
                        var onTransferAction = composer.O()
                        if (onTransferAction === empty) {
                            onTransferAction = StateCallback(23, panelState)
                            composer.l0(onTransferAction)
                        }
                        TransferComponents.transferPanel(viewModel, onTransferAction as () -> Unit, composer, 56)
                        B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, gap))
                        composer.p(false)
                    } else {
                        composer.a0(1937340430)
                        composer.p(false)
                    }
                    val gap = 8f
                    // The buttons sit in a row with 8f spacing from B.l_2.i(gap). Each button is
                    // given buttonRowScope.b(modifier, 1.0f) with the same arguments.
                    val buttonRowPolicy = B.v0_2.a(B.l_2.i(gap), v0.c_2.F, composer, 6)
                    val buttonRowHash = composer.T.hashCode()
                    val buttonRowLocals = composer.l()
                    val buttonRowModifier = v0.a_2.c(composer, modifier)
                    val nodeFactory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = U0.j.f
                    i0.b_2.t(composer, buttonRowPolicy, setMeasurePolicy)
                    val setLocals = U0.j.e
                    i0.b_2.t(composer, buttonRowLocals, setLocals)
                    val setKeyHash = U0.j.g
                    if (composer.S || composer.O() != buttonRowHash) {
                        i0.j.w(buttonRowHash, composer, buttonRowHash, setKeyHash)
                    }
                    val setModifier = U0.j.d
                    i0.b_2.t(composer, buttonRowModifier, setModifier)
                    val buttonRowScope = z0_2.a
                    val pickLauncher = firstExtra as e.j<*>
                    val pickLauncherChanged = composer.h(pickLauncher)
                    var onPick = composer.O()
                    // Rebuilt when the pick launcher changes. Every button in this row is enabled
                    // only while the view model is neither transferring nor preparing.
                    if (pickLauncherChanged || onPick === empty) {
                        onPick = LauncherCallback(pickLauncher, 0)
                        composer.l0(onPick)
                    }
                    e0.v_2.q(
                        onPick as () -> Unit, buttonRowScope.b(modifier, 1.0f),
                        !viewModel.isTransferring() && !viewModel.isPreparing(), null, null, null, null,
                        TransferComponents.pickLabel, composer, 805306368, 504
                    )
                    // Example: mode 0 shows the pick and toggle buttons, and mode 1 shows the pick
                    // and open buttons. Any other mode value shows only the pick button.
                    if (mode.j() == 0) {
                        composer.a0(-1861971409)
                        var onToggle = composer.O()
                        if (onToggle === empty) {
                            val toggleState = thirdState
                            onToggle = StateCallback(24, toggleState)
                            composer.l0(onToggle)
                        }
                        e0.v_2.q(
                            onToggle as () -> Unit, buttonRowScope.b(modifier, 1.0f),
                            !viewModel.isTransferring() && !viewModel.isPreparing(), null, null, null, null,
                            TransferComponents.toggleLabel, composer, 805306374, 504
                        )
                        composer.p(false)
                    } else {
                        composer.a0(-1861445742)
                        composer.p(false)
                    }
                    if (mode.j() == 1) {
                        composer.a0(-1861361081)
                        val openLauncher = secondExtra as e.j<*>
                        val openLauncherChanged = composer.h(openLauncher)
                        val context = environment as Context
                        // Non-short-circuit `or` again: both the launcher check and the context
                        // check run on every pass, and either one rebuilds the LaunchCallback.
                        val inputsChanged = openLauncherChanged or composer.h(context)
                        var onOpen = composer.O()
                        if (inputsChanged || onOpen === empty) {
                            onOpen = LaunchCallback(7, openLauncher, context)
                            composer.l0(onOpen)
                        }
                        e0.v_2.q(
                            onOpen as () -> Unit, buttonRowScope.b(modifier, 1.0f),
                            !viewModel.isTransferring() && !viewModel.isPreparing(), null, null, null, null,
                            TransferComponents.openLabel, composer, 805306368, 504
                        )
                        composer.p(false)
                    } else {
                        composer.a0(-1860489454)
                        composer.p(false)
                    }
                    // Closes the button row. An 8f gap follows it.
                    composer.p(true)
                    B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, gap))
                    // The progress box appears only while loading holds true. Its node is closed
                    // by p(true), and its group by the p(false) after that.
                    if (viewModel.loading.value as Boolean) {
                        composer.a0(1939583435)
                        val progressPadding = androidx.compose.foundation.layout.a_2.o(
                            androidx.compose.foundation.layout.c_2.f(modifier, 1.0f),
                            20f
                        )
                        val progressPolicy = B.r_2.d(v0.c_2.z, false)
                        val progressHash = composer.T.hashCode()
                        val progressLocals = composer.l()
                        val progressModifier = v0.a_2.c(composer, progressPadding)
                        composer.e0()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.o0()
                        }
                        i0.b_2.t(composer, progressPolicy, setMeasurePolicy)
                        i0.b_2.t(composer, progressLocals, setLocals)
                        if (composer.S || composer.O() != progressHash) {
                            i0.j.w(progressHash, composer, progressHash, setKeyHash)
                        }
                        i0.b_2.t(composer, progressModifier, setModifier)
                        l3_2.a(
                            androidx.compose.foundation.layout.c_2.p(modifier, 24f), 0L, 0.0f, 0L, 0, 0.0f,
                            composer, 6, 62
                        )
                        composer.p(true)
                        composer.p(false)
                    } else {
                        composer.a0(1939801582)
                        composer.p(false)
                    }
                    // The same listState object goes to M0.c_2.b and to ScrollbarDrawer, so the
                    // list and the scrollbar drawing code share it.
                    val listState = D.E_2.a(composer)
                    if (!(1.0f > 0.0)) {
                        C.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The list box gets weight 1.0 with fill set to true, plus a background taken
                    // from the p color of the e0.p0_2 scheme together with J.f.b(gap).
                    val element = LayoutWeightElement(1.0f, true)
                    val colorScheme = e0.q0_2.a
                    val listBackground = androidx.compose.foundation.a_2.b(
                        element,
                        (composer.j(colorScheme) as e0.p0_2).p,
                        J.f.b(gap)
                    )
                    val listPolicy = B.r_2.d(v0.c_2.b, false)
                    val listHash = composer.T.hashCode()
                    val listLocals = composer.l()
                    val listModifier = v0.a_2.c(composer, listBackground)
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, listPolicy, setMeasurePolicy)
                    i0.b_2.t(composer, listLocals, setLocals)
                    if (composer.S || composer.O() != listHash) {
                        i0.j.w(listHash, composer, listHash, setKeyHash)
                    }
                    i0.b_2.t(composer, listModifier, setModifier)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val spacing = 4f
                    val itemArrangement = B.l_2.i(spacing)
                    val contentPadding = B.r0_2(spacing, spacing, spacing, spacing)
                    val fillMax = androidx.compose.foundation.layout.c_2.c
                    val modelChanged = composer.h(viewModel)
                    var listContent = composer.O()
                    // Rebuilt when the view model changes. The ViewModelCallback with id 1 is
                    // passed to M0.c_2.b as the list content.
                    if (modelChanged || listContent === empty) {
                        listContent = ViewModelCallback(viewModel, 1)
                        composer.l0(listContent)
                    }
                    M0.c_2.b(
                        fillMax, listState, contentPadding, itemArrangement, null, null, false, null,
                        listContent as (Any?) -> Unit, composer, 24966, 488
                    )
                    // 半透明的滚动条
                    val thumbColor = C0.s_2.c(0.5f, (composer.j(colorScheme) as e0.p0_2).s_3)
                    // The scrollbar element uses the same 4f spacing value as the list padding and
                    // item arrangement, and it is positioned through boxScope with v0.c_2.A.
                    val scrollbarModifier = androidx.compose.foundation.layout.a_2.q(
                        androidx.compose.foundation.layout.c_2.c(
                            androidx.compose.foundation.layout.c_2.t(boxScope.a(modifier, v0.c_2.A), spacing),
                            1.0f
                        ),
                        0.0f, spacing, 1
                    )
                    // composer.e checks the color, so a new thumb color rebuilds the
                    // ScrollbarDrawer, and so does a new listState.
                    val drawInputsChanged = composer.f(listState) or composer.e(thumbColor)
                    var drawScrollbar = composer.O()
                    if (drawInputsChanged || drawScrollbar === empty) {
                        drawScrollbar = ScrollbarDrawer(listState, thumbColor, 0)
                        composer.l0(drawScrollbar)
                    }
                    B.r_2.a(
                        androidx.compose.ui.draw.a_2.a(scrollbarModifier, drawScrollbar as (Any?) -> Unit),
                        composer, 0
                    )
                    // The first call closes the list box, and the second closes the outer column
                    // opened at the top of this branch.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
        }
        // Every variant, including the paths that call composer.U(), reaches this return.
        return Unit
    }
}
