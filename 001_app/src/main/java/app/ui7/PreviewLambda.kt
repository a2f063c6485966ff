/*
 * Renders one of six Compose UI blocks from a single two-argument function object, choosing the
 * block by caseIndex. Indexes 0 to 4 build capture control bars from shared state holders, a
 * CoroutineScope, a CaptureController and a Context. Any other index builds an app preview column
 * with dismiss and confirm buttons. The secondary constructors pack their arguments into the same
 * generic fields in case-specific orders, so each branch of invoke casts the fields back by
 * position. On each pass a bar branch reuses or rebuilds three callback objects, then hands them
 * to the bar composable together with values read from the state holders.
 */
package app.ui7

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.LayoutWeightElement
import app.bridge.DeviceInfo
import app.picker.AppPreviewFactory
import app.picker.ConfirmAction
import app.picker.PickerComposables
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the captured values of every case in untyped slots, and which slot holds what depends on
 * the constructor used. For example, payload is a CoroutineScope in cases 0 to 4 but a Drawable in
 * the preview case. As the constructors below fill it, mediaState is the device state in case 0,
 * the active state in cases 1 to 4 and the selection state in the preview case. If a slot holds
 * the wrong type for the chosen case, the cast in invoke throws ClassCastException.
 */
class PreviewLambda private constructor(
    @JvmField val caseIndex: Int,
    @JvmField val payload: Any?,
    @JvmField val primary: Any?,
    @JvmField val extra: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val mapData: Any?,
    @JvmField val mapOverlay: Any?,
    @JvmField val enabled: Boolean,
    @JvmField val caption: Any?,
    @JvmField val mediaState: i0.b0_2,
    @JvmField val onAction: m9.a_2,
    @JvmField val onClick: Any?,
) : m9.e_2 {

    /**
     * Builds the preview case with caseIndex fixed at 5, which invoke handles in its else branch.
     * The two maps land in mapData and mapOverlay, version in caption, the selection state in
     * mediaState and onDismiss in onAction. The optional onConfirm goes in onClick, where the
     * confirm button's action later reads it.
     */
    constructor(
        icon: Drawable?,
        name: String?,
        packageName: String?,
        label: String?,
        detail: String?,
        primaryMap: Map<*, *>?,
        secondaryMap: Map<*, *>?,
        enabled: Boolean,
        version: String?,
        selectionState: i0.b0_2,
        onDismiss: m9.a_2,
        onConfirm: m9.c_2?,
    ) : this(
        5, icon, name, packageName, label, detail, primaryMap, secondaryMap, enabled, version,
        selectionState, onDismiss, onConfirm
    )

    /**
     * Takes the case index from the caller and lays the slots out the way cases 1 to 4 read them:
     * modeState in secondary, deviceState in tertiary, availableState in mapData, flagState in
     * mapOverlay, targetState in caption, activeState in mediaState and updateState in onClick.
     * Case 0 reads a different layout, which the next constructor supplies.
     */
    constructor(
        scope: CoroutineScope,
        controller: CaptureController,
        context: Context,
        onAction: m9.a_2,
        enabled: Boolean,
        activeState: i0.b0_2,
        modeState: i0.b0_2,
        deviceState: i0.b0_2,
        availableState: i0.b0_2,
        flagState: i0.b0_2,
        targetState: i0.b0_2,
        updateState: i0.b0_2,
        caseIndex: Int,
    ) : this(
        caseIndex, scope, controller, context, modeState, deviceState, availableState, flagState, enabled,
        targetState, activeState, onAction, updateState
    )

    /**
     * Fixes caseIndex at 0 and uses the layout that only case 0 reads: activeState in secondary,
     * modeState in tertiary, targetState in mapData, availableState in mapOverlay, flagState in
     * caption and deviceState in mediaState. Case 0 therefore reads the device info straight from
     * mediaState.
     */
    constructor(
        onAction: m9.a_2,
        enabled: Boolean,
        scope: CoroutineScope,
        controller: CaptureController,
        context: Context,
        deviceState: i0.b0_2,
        activeState: i0.b0_2,
        modeState: i0.b0_2,
        targetState: i0.b0_2,
        availableState: i0.b0_2,
        flagState: i0.b0_2,
        updateState: i0.b0_2,
    ) : this(
        0, scope, controller, context, activeState, modeState, targetState, availableState, enabled,
        flagState, deviceState, onAction, updateState
    )

    /**
     * Receives a composer and an Int of change bits; each branch casts them and returns the shared
     * Y8.z_2.a value. A caseIndex outside 0 to 4, including a negative one, falls through to the
     * preview column.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val composer = composerArg as i0.s_2
                val changed = changedArg as Int
                // The branch body runs only when composer.R accepts the check. Its second argument
                // is false only when the low two bits of changed equal 2: changed 2 gives false,
                // while changed 0 or 3 gives true. When R rejects the check, U() is called and no
                // bar is emitted.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val deviceInfo = mediaState.value as DeviceInfo?
                    val sdk = deviceInfo?.sdk ?: 0
                    val scope = payload as CoroutineScope
                    val controller = primary as CaptureController
                    val context = extra as Context
                    // The start action depends on all three inputs. Kotlin's Boolean or is not
                    // short-circuit, so every composer.h call runs on each pass even after an
                    // earlier one reports true.
                    val inputsChanged = composer.h(scope) or composer.h(controller) or composer.h(context)
                    var startAction: Any? = composer.O()
                    val empty = i0.n_2.a
                    val activeState = secondary as i0.b0_2
                    val modeState = tertiary as i0.b0_2
                    val targetState = mapData as i0.b0_2
                    // remembered callbacks are rebuilt when any captured input changes
                    if (inputsChanged || startAction === empty) {
                        // Case 0 passes index 1 to DeferredActionRunner, and cases 1 to 4 pass 4,
                        // 3, 2 and 0, so each case gets its own runner index. The runner captures
                        // the active, mode and target states along with scope, controller and
                        // context.
                        val runner = DeferredActionRunner(scope, activeState, modeState, targetState, controller, context, 1)
                        composer.l0(runner)
                        startAction = runner
                    }
                    val active = isActive(activeState)
                    // The launch action is rebuilt only when scope or controller change. Context
                    // and the two states it captures are not among the checks, so a new state
                    // object alone does not replace it.
                    val launchChanged = composer.h(scope) or composer.h(controller)
                    var launchAction: Any? = composer.O()
                    if (launchChanged || launchAction === empty) {
                        // Launch indexes per case are 2 here, then 0, 4, 3 and 1 for cases 1 to 4.
                        val launcher = LaunchActionByIndex(scope, controller, modeState, targetState, 2)
                        composer.l0(launcher)
                        launchAction = launcher
                    }
                    // A null mode makes both isVideo and isScreenshot false, and a non-null mode
                    // can set at most one of them.
                    val isVideo = (modeState.value as CaptureMode?) == CaptureMode.VIDEO
                    val isScreenshot = (modeState.value as CaptureMode?) == CaptureMode.SCREENSHOT
                    val available = isAvailable(mapOverlay as i0.b0_2)
                    // The flag stays nullable and is passed on as is, so a state holding null
                    // gives the bar null.
                    val flag = (caption as i0.b0_2).value as Boolean?
                    var updateAction: Any? = composer.O()
                    // The update action has no input check. It is built only when the value read
                    // back is identical to the empty marker, and the same StateUpdater is reused
                    // on later passes.
                    if (updateAction === empty) {
                        // Update indexes per case are 25 here, then 20, 27, 26 and 24 for cases 1
                        // to 4.
                        updateAction = StateUpdater(25, onClick as i0.b0_2)
                        composer.l0(updateAction)
                    }
                    // Case 0 is the only branch that draws CaptureBarCompact; it passes enabled
                    // and onAction alongside the three callbacks.
                    CaptureBarCompact(
                        sdk, 0, composer, flag, onAction, startAction as m9.a_2, launchAction as m9.a_2,
                        updateAction as m9.a_2, enabled, active, isVideo, isScreenshot, available
                    )
                } else {
                    composer.U()
                }
                // Every bar branch returns Y8.z_2.a, whether it drew the bar or took the U() path.
                Y8.z_2.a
            }
            1 -> {
                val composer = composerArg as i0.s_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // In cases 1 to 4 mediaState holds the active state. The same object both
                    // feeds isActive and is captured by the runner, so both read one state.
                    val activeState = mediaState
                    val active = isActive(activeState)
                    val modeState = secondary as i0.b0_2
                    val isVideo = (modeState.value as CaptureMode?) == CaptureMode.VIDEO
                    val isScreenshot = (modeState.value as CaptureMode?) == CaptureMode.SCREENSHOT
                    val deviceInfo = (tertiary as i0.b0_2).value as DeviceInfo?
                    val sdk = deviceInfo?.sdk ?: 0
                    val available = isAvailable(mapData as i0.b0_2)
                    val flag = (mapOverlay as i0.b0_2).value as Boolean?
                    val scope = payload as CoroutineScope
                    val controller = primary as CaptureController
                    val context = extra as Context
                    val inputsChanged = composer.h(scope) or composer.h(controller) or composer.h(context)
                    var startAction: Any? = composer.O()
                    val empty = i0.n_2.a
                    val targetState = caption as i0.b0_2
                    if (inputsChanged || startAction === empty) {
                        val runner = DeferredActionRunner(scope, activeState, modeState, targetState, controller, context, 4)
                        composer.l0(runner)
                        startAction = runner
                    }
                    val launchChanged = composer.h(scope) or composer.h(controller)
                    var launchAction: Any? = composer.O()
                    if (launchChanged || launchAction === empty) {
                        launchAction = LaunchActionByIndex(scope, controller, modeState, targetState, 0)
                        composer.l0(launchAction)
                    }
                    var updateAction: Any? = composer.O()
                    if (updateAction === empty) {
                        updateAction = StateUpdater(20, onClick as i0.b0_2)
                        composer.l0(updateAction)
                    }
                    // Cases 1 and 4 share CaptureBarPanel. Apart from their callback indexes, they
                    // differ only in the boolean after enabled: false here and true in case 4.
                    CaptureBarPanel(
                        startAction as m9.a_2, active, launchAction as m9.a_2, isVideo, isScreenshot, onAction, sdk,
                        enabled, false, available, flag, updateAction as m9.a_2, composer, 100663296
                    )
                } else {
                    composer.U()
                }
                Y8.z_2.a
            }
            2 -> {
                val composer = composerArg as i0.s_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val activeState = mediaState
                    val active = isActive(activeState)
                    val modeState = secondary as i0.b0_2
                    val isVideo = (modeState.value as CaptureMode?) == CaptureMode.VIDEO
                    val isScreenshot = (modeState.value as CaptureMode?) == CaptureMode.SCREENSHOT
                    val deviceInfo = (tertiary as i0.b0_2).value as DeviceInfo?
                    val sdk = deviceInfo?.sdk ?: 0
                    val available = isAvailable(mapData as i0.b0_2)
                    val flag = (mapOverlay as i0.b0_2).value as Boolean?
                    val scope = payload as CoroutineScope
                    val controller = primary as CaptureController
                    val context = extra as Context
                    val inputsChanged = composer.h(scope) or composer.h(controller) or composer.h(context)
                    var startAction: Any? = composer.O()
                    val empty = i0.n_2.a
                    val targetState = caption as i0.b0_2
                    if (inputsChanged || startAction === empty) {
                        // Unlike case 0, the new runner is assigned straight to startAction before
                        // being stored; the stored and returned object is the same.
                        startAction = DeferredActionRunner(scope, activeState, modeState, targetState, controller, context, 3)
                        composer.l0(startAction)
                    }
                    val launchChanged = composer.h(scope) or composer.h(controller)
                    var launchAction: Any? = composer.O()
                    if (launchChanged || launchAction === empty) {
                        val launcher = LaunchActionByIndex(scope, controller, modeState, targetState, 4)
                        composer.l0(launcher)
                        launchAction = launcher
                    }
                    var updateAction: Any? = composer.O()
                    if (updateAction === empty) {
                        updateAction = StateUpdater(27, onClick as i0.b0_2)
                        composer.l0(updateAction)
                    }
                    // Cases 2 and 3 both draw CaptureBarFull with identical arguments. Only the
                    // runner, launch and update indexes differ: 3, 4 and 27 here versus 2, 3 and
                    // 26 in case 3.
                    CaptureBarFull(
                        sdk, 0, composer, flag, startAction as m9.a_2, launchAction as m9.a_2, onAction,
                        updateAction as m9.a_2, active, isVideo, isScreenshot, enabled, available
                    )
                } else {
                    composer.U()
                }
                Y8.z_2.a
            }
            3 -> {
                val composer = composerArg as i0.s_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val activeState = mediaState
                    val active = isActive(activeState)
                    val modeState = secondary as i0.b0_2
                    val isVideo = (modeState.value as CaptureMode?) == CaptureMode.VIDEO
                    val isScreenshot = (modeState.value as CaptureMode?) == CaptureMode.SCREENSHOT
                    val deviceInfo = (tertiary as i0.b0_2).value as DeviceInfo?
                    val sdk = deviceInfo?.sdk ?: 0
                    val available = isAvailable(mapData as i0.b0_2)
                    val flag = (mapOverlay as i0.b0_2).value as Boolean?
                    val scope = payload as CoroutineScope
                    val controller = primary as CaptureController
                    val context = extra as Context
                    val inputsChanged = composer.h(scope) or composer.h(controller) or composer.h(context)
                    var startAction: Any? = composer.O()
                    val empty = i0.n_2.a
                    val targetState = caption as i0.b0_2
                    if (inputsChanged || startAction === empty) {
                        startAction = DeferredActionRunner(scope, activeState, modeState, targetState, controller, context, 2)
                        composer.l0(startAction)
                    }
                    val launchChanged = composer.h(scope) or composer.h(controller)
                    var launchAction: Any? = composer.O()
                    if (launchChanged || launchAction === empty) {
                        val launcher = LaunchActionByIndex(scope, controller, modeState, targetState, 3)
                        composer.l0(launcher)
                        launchAction = launcher
                    }
                    var updateAction: Any? = composer.O()
                    if (updateAction === empty) {
                        updateAction = StateUpdater(26, onClick as i0.b0_2)
                        composer.l0(updateAction)
                    }
                    CaptureBarFull(
                        sdk, 0, composer, flag, startAction as m9.a_2, launchAction as m9.a_2, onAction,
                        updateAction as m9.a_2, active, isVideo, isScreenshot, enabled, available
                    )
                } else {
                    composer.U()
                }
                Y8.z_2.a
            }
            4 -> {
                val composer = composerArg as i0.s_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val scope = payload as CoroutineScope
                    val controller = primary as CaptureController
                    val context = extra as Context
                    val inputsChanged = composer.h(scope) or composer.h(controller) or composer.h(context)
                    var startAction: Any? = composer.O()
                    val empty = i0.n_2.a
                    val activeState = mediaState
                    val modeState = secondary as i0.b0_2
                    val targetState = caption as i0.b0_2
                    if (inputsChanged || startAction === empty) {
                        // Case 4 builds the runner before reading active, the reverse of cases 1
                        // to 3, but both read the same mediaState object.
                        val runner = DeferredActionRunner(scope, activeState, modeState, targetState, controller, context, 0)
                        composer.l0(runner)
                        startAction = runner
                    }
                    val active = isActive(activeState)
                    val launchChanged = composer.h(scope) or composer.h(controller)
                    var launchAction: Any? = composer.O()
                    if (launchChanged || launchAction === empty) {
                        val launcher = LaunchActionByIndex(scope, controller, modeState, targetState, 1)
                        composer.l0(launcher)
                        launchAction = launcher
                    }
                    val isVideo = (modeState.value as CaptureMode?) == CaptureMode.VIDEO
                    val isScreenshot = (modeState.value as CaptureMode?) == CaptureMode.SCREENSHOT
                    val deviceInfo = (tertiary as i0.b0_2).value as DeviceInfo?
                    val sdk = deviceInfo?.sdk ?: 0
                    val available = isAvailable(mapData as i0.b0_2)
                    val flag = (mapOverlay as i0.b0_2).value as Boolean?
                    var updateAction: Any? = composer.O()
                    if (updateAction === empty) {
                        updateAction = StateUpdater(24, onClick as i0.b0_2)
                        composer.l0(updateAction)
                    }
                    CaptureBarPanel(
                        startAction as m9.a_2, active, launchAction as m9.a_2, isVideo, isScreenshot, onAction, sdk,
                        enabled, true, available, flag, updateAction as m9.a_2, composer, 100663296
                    )
                } else {
                    composer.U()
                }
                Y8.z_2.a
            }
            else -> {
                val composer = composerArg as i0.s_2
                val changed = changedArg as Int
                // Same gate as the bar cases: when R rejects the change bits, the whole column is
                // skipped through U().
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Column: header, divider, weighted preview, divider, button row
                    val baseModifier = v0.o_2.b
                    val columnModifier = androidx.compose.foundation.layout.c_2.f(baseModifier, 1.0f)
                    val verticalArrangement = B.l_2.c
                    val columnPolicy = B.A_2.a(verticalArrangement, v0.c_2.I, composer, 0)
                    val columnKeyHash = java.lang.Long.hashCode(composer.T)
                    val columnLocals = composer.l()
                    val columnContentModifier = v0.a_2.c(composer, columnModifier)
                    val nodeFactory = U0.j.b
                    // Each layout node follows the same steps: e0(), then k(nodeFactory) when S is
                    // true or o0() otherwise, then the measure policy, locals, key hash and
                    // modifier setters. The column, header and button row each do this once. Three
                    // p(true) calls close them: one after the header text and two at the end.
                    // Adding or removing a node means changing both sides together.
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = U0.j.f
                    i0.b_2.t(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = U0.j.e
                    i0.b_2.t(composer, columnLocals, setLocals)
                    val setKeyHash = U0.j.g
                    // The key hash is written only when S is true or when the value read back
                    // differs from it. An unchanged hash on a later pass skips the write.
                    if (composer.S || composer.O() != columnKeyHash) {
                        i0.j.w(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = U0.j.d
                    i0.b_2.t(composer, columnContentModifier, setModifier)

                    val headerBase = androidx.compose.foundation.layout.c_2.f(baseModifier, 1.0f)
                    val horizontalPadding = 24f
                    val verticalPadding = 16f
                    // The header uses 24 horizontal and 16 vertical padding. The button row below
                    // reuses 24 but with 12 vertical, and the 16 value returns as the size of the
                    // spacer between the two buttons.
                    val headerModifier = androidx.compose.foundation.layout.a_2.p(headerBase, horizontalPadding, verticalPadding)
                    val headerPolicy = B.A_2.a(verticalArrangement, v0.c_2.J, composer, 48)
                    val headerKeyHash = java.lang.Long.hashCode(composer.T)
                    val headerLocals = composer.l()
                    val headerContentModifier = v0.a_2.c(composer, headerModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, headerPolicy, setMeasurePolicy)
                    i0.b_2.t(composer, headerLocals, setLocals)
                    if (composer.S || composer.O() != headerKeyHash) {
                        i0.j.w(headerKeyHash, composer, headerKeyHash, setKeyHash)
                    }
                    i0.b_2.t(composer, headerContentModifier, setModifier)
                    val title = K6.b_2.b0(2131821534, composer)
                    val titleStyle = (composer.j(e0.e6.a) as e0.d6_2).f_2
                    app.dispatch2.H5_2.d(
                        title, null, 0L, 0L, null, null, 0L, null, q1.k_2(3), 0L, 0, false, 0, 0, titleStyle, composer, 0,
                        0, 130046
                    )
                    // Closes the header node. The following e0.v_2.h call is one of two that
                    // surround the preview and sits directly in the column.
                    composer.p(true)
                    e0.v_2.h(null, 0.0f, 0L, composer, 0, 7)

                    val previewBase = androidx.compose.foundation.layout.c_2.f(baseModifier, 1.0f)
                    if (!(1.0f > 0.0)) {
                        C.a_2.a("invalid weight; must be greater than zero")
                    }
                    // LayoutWeightElement(1.0f, true) gives the preview weight 1 with fill, so it
                    // shares the column's height on a weighted basis while the header and button
                    // row keep their own size. The check just above runs on the same 1.0f literal.
                    val previewModifier = previewBase.d(LayoutWeightElement(1.0f, true))
                    // Change checks are OR-chained eagerly over nine inputs: icon with h, the
                    // strings and maps with f, and enabled with g. A change in any one of them
                    // rebuilds the factory; selectionState is not checked.
                    val icon = payload as Drawable?
                    val iconChanged = composer.h(icon)
                    val name = primary as String?
                    val nameChanged = iconChanged or composer.f(name)
                    val packageName = extra as String?
                    val packageChanged = nameChanged or composer.f(packageName)
                    val label = secondary as String?
                    val labelChanged = packageChanged or composer.f(label)
                    val detail = tertiary as String?
                    val detailChanged = labelChanged or composer.f(detail)
                    val primaryMap = mapData
                    val primaryMapChanged = detailChanged or composer.f(primaryMap)
                    val secondaryMap = mapOverlay
                    val secondaryMapChanged = primaryMapChanged or composer.f(secondaryMap)
                    val isEnabled = enabled
                    val enabledChanged = secondaryMapChanged or composer.g(isEnabled)
                    val version = caption as String?
                    val inputsChanged = enabledChanged or composer.f(version)
                    var factory: Any? = composer.O()
                    val empty = i0.n_2.a
                    val selectionState = mediaState
                    // AppPreviewFactory takes label and detail before packageName, unlike the
                    // field order, so keep this argument order when changing its constructor.
                    if (inputsChanged || factory === empty) {
                        factory = AppPreviewFactory(
                            icon, name, label, detail, packageName, selectionState, primaryMap as Map<*, *>?,
                            secondaryMap as Map<*, *>?, isEnabled, version
                        )
                        composer.l0(factory)
                    }
                    // The factory is cast to m9.c_2 and passed with the weighted modifier, which
                    // puts the preview between the two e0.v_2.h calls.
                    M0.c_2.b(previewModifier, null, null, null, null, null, false, null, factory as m9.c_2, composer, 0, 510)
                    e0.v_2.h(null, 0.0f, 0L, composer, 0, 7)

                    val buttonRowModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.c_2.f(baseModifier, 1.0f), horizontalPadding, 12f
                    )
                    val rowPolicy = B.v0_2.a(B.l_2.b, v0.c_2.F, composer, 6)
                    val rowKeyHash = java.lang.Long.hashCode(composer.T)
                    val rowLocals = composer.l()
                    val rowContentModifier = v0.a_2.c(composer, buttonRowModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, rowPolicy, setMeasurePolicy)
                    i0.b_2.t(composer, rowLocals, setLocals)
                    if (composer.S || composer.O() != rowKeyHash) {
                        i0.j.w(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    i0.b_2.t(composer, rowContentModifier, setModifier)
                    val secondaryContent = PickerComposables.secondaryButtonContent
                    // The first button runs onAction, which is the onDismiss given to the first
                    // constructor, directly with no wrapper, and shows
                    // PickerComposables.secondaryButtonContent.
                    e0.v_2.q(onAction, null, false, null, null, null, null, secondaryContent, composer, 805306368, 510)
                    B.e_2.d(composer, androidx.compose.foundation.layout.c_2.t(baseModifier, verticalPadding))
                    // onConfirm may be null; it is passed to ConfirmAction as is, together with
                    // selectionState, and the action is rebuilt only when onConfirm changes or the
                    // slot holds the empty marker.
                    val onConfirm = onClick as m9.c_2?
                    val confirmChanged = composer.f(onConfirm)
                    var confirmAction: Any? = composer.O()
                    if (confirmChanged || confirmAction === empty) {
                        confirmAction = ConfirmAction(onConfirm, selectionState, 0)
                        composer.l0(confirmAction)
                    }
                    // The second button shows primaryButtonContent and runs the ConfirmAction kept
                    // from the step above.
                    e0.v_2.b(
                        confirmAction as m9.a_2, null, false, null, null, null, null, null, null,
                        PickerComposables.primaryButtonContent, composer, 805306368, 510
                    )
                    // These two closes end the button row and then the column, balancing the three
                    // e0() calls together with the close after the header.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.U()
                }
                // Returned whether the column was emitted or skipped.
                Y8.z_2.a
            }
        }
    }
}
