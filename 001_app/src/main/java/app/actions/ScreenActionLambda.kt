/*
 * Builds one no-argument callback for two jobs chosen by kind. Kinds 0 and 1 prepare the file
 * browser for install or upload. Kind 2 turns the key-editor states into a KeyActionConfig and
 * hands it to a result callback. The two public constructors place their arguments into the same
 * generic slots in different orders, so first through sixthState mean different things per kind.
 * The second constructor always fixes kind 2.
 */
package app.actions

import android.os.Build
import app.player.KeyActionConfig
import app.ui.files.FileBrowserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Opens the file picker for install/upload ([kind] 0/1) or builds a key action (any other [kind]). */
class ScreenActionLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val firstState: i0.b0_2,
    @JvmField val secondState: i0.b0_2,
    @JvmField val thirdState: i0.b0_2,
    @JvmField val fourthState: i0.b0_2,
    @JvmField val fifthState: i0.b0_2,
    @JvmField val sixthState: i0.b0_2,
) : () -> Unit {

    /**
     * Browser mapping puts scope, viewModel, browser and permission in the plain slots. The six
     * state slots get pendingAction, settings, dismissed, items, pickerShown and closing.
     */
    constructor(
        scope: CoroutineScope,
        viewModel: InstallViewModel,
        browser: FileBrowserViewModel,
        permission: Y4.a_2,
        pendingAction: i0.b0_2,
        settings: i0.b0_2,
        dismissed: i0.b0_2,
        items: i0.b0_2,
        pickerShown: i0.b0_2,
        closing: i0.b0_2,
        kind: Int,
    ) : this(kind, scope, viewModel, browser, permission, pendingAction, settings, dismissed, items, pickerShown, closing)

    /**
     * Key-editor mapping puts onResult, keyCode, hidUsage and hidPage in the plain slots. The
     * state slots get type, adbCommand, label, enabled, hidModifier and repeatCount; the two
     * i0.g0_2 values sit in i0.b0_2 slots and are cast back when read.
     */
    constructor(
        onResult: (Any?) -> Any?,
        type: i0.b0_2,
        keyCode: i0.g0_2,
        adbCommand: i0.b0_2,
        hidUsage: i0.g0_2,
        hidPage: i0.g0_2,
        hidModifier: i0.g0_2,
        label: i0.b0_2,
        enabled: i0.b0_2,
        repeatCount: i0.g0_2,
    ) : this(2, onResult, keyCode, hidUsage, hidPage, type, adbCommand, label, enabled, hidModifier, repeatCount)

    override fun invoke() {
        when (kind) {
            0 -> openFiles("install", "install_long_press")
            1 -> openFiles("upload", "upload_long_press")
            else -> {
                val typeState = firstState
                // Type matching is exact: "Keycode", "ADB" or "HID". Fields that don't belong to
                // the type get defaults: keyCode and hidUsage 0, hidPage 1, hidModifier -1,
                // adbCommand null. For example, type HID keeps the three HID values and sets
                // keyCode to 0, and any other type gets every default.
                val keyCode = if (typeState.value as String? == "Keycode") (second as i0.g0_2).j() else 0
                val adbCommand = if (typeState.value as String? == "ADB") secondState.value as String? else null
                val hidUsage = if (typeState.value as String? == "HID") (third as i0.g0_2).j() else 0
                val hidPage = if (typeState.value as String? == "HID") (fourth as i0.g0_2).j() else 1
                val hidModifier = if (typeState.value as String? == "HID") (fifthState as i0.g0_2).j() else -1
                // The repeat count is read whatever the type; label and enabled come from the
                // third and fourth state slots.
                val config = KeyActionConfig(
                    keyCode,
                    thirdState.value as String?,
                    adbCommand,
                    fourthState.value as Boolean,
                    typeState.value as String?,
                    hidUsage,
                    hidPage,
                    (sixthState as i0.g0_2).j(),
                    hidModifier,
                )
                (first as (Any?) -> Any?).invoke(config)
            }
        }
    }

    /**
     * May start a long-press task, then sets the dismissed flag and clears the pending action
     * before any busy check. The browser is reset only when no ADB connection is in progress and
     * the browser is not busy. While either is busy, only the progress flag is set.
     */
    private fun openFiles(action: String, longPressKey: String) {
        val pendingAction = firstState
        // The long-press task is skipped when another action is pending and long press is enabled for this one.
        val skipLongPress = pendingAction.value as String? != action &&
            ((secondState.value as Map<*, *>?)?.get(longPressKey) as Boolean? ?: false)
        // For example, a null pending action with install_long_press true skips the task, while a
        // missing key or null settings counts as false and the task launches.
        if (!skipLongPress) {
            val scope = first as CoroutineScope
            if (kind == 0) {
                // Launched with the scope's own context, not Dispatchers.IO.
                scope.launch(block = LongPressInstallTask(2, null))
            } else {
                scope.launch(block = LongPressUploadTask(2, null))
            }
        }
        thirdState.value = true
        pendingAction.value = null
        val viewModel = second as InstallViewModel
        if (!viewModel.isAdbConnecting()) {
            val browser = third as FileBrowserViewModel
            if (!browser.isBusy()) {
                val permission = fourth as Y4.a_2
                // At API 29 and below, a failing K4.a_2.r check only calls permission.c() and no
                // browser state changes.
                if (!K4.a_2.r(permission.b()) && Build.VERSION.SDK_INT <= 29) {
                    permission.c()
                } else {
                    // The same empty list goes to the browser and to the items state; selections,
                    // checked items and the filter are cleared before reload.
                    val empty: List<Nothing> = emptyList()
                    browser.setItems(empty)
                    browser.selectedPaths.clear()
                    browser.checkedItems.clear()
                    browser.resetFilter()
                    browser.reload()
                    fourthState.value = empty
                    fifthState.value = true
                    sixthState.value = false
                }
            } else {
                viewModel.showProgress.value = true
            }
        } else {
            viewModel.showProgress.value = true
        }
    }
}
