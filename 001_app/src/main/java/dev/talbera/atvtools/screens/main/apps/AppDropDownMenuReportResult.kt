package dev.talbera.atvtools.screens.main.apps

import androidx.compose.runtime.MutableState
import app.bridge.PackageModel
import dev.talbera.atvtools.utils.ToastController
import dev.talbera.atvtools.utils.SnackbarState
import logging.Logger

/**
 * Runs on the main thread, because it writes Compose state and shows snackbars.
 */
fun reportActionResult(
    result: Boolean,
    app: PackageModel,
    onActionDone: () -> Unit,
    openDialog: MutableState<Boolean>,
    toastHandler: Lazy<ToastController>,
    chosenAction: MutableState<AppsAction>
) {
    // The dialog closes for every action and every result, even when no message follows.
    openDialog.value = false
    Logger.log("Result: $result")
    val handler = toastHandler.value
    val action = chosenAction.value
    val label = app.label
    val context = handler.context
    // Only these AppsAction ordinals show a success or error message
    when (action.ordinal) {
        // Each branch formats a success string or an error string with the app label.
        1 -> if (result) {
            handler.show(SnackbarState.SUCCESS, context.getString(2131821320, label))
        } else {
            handler.show(SnackbarState.ERROR, context.getString(2131820796, label))
        }
        3 -> if (result) {
            handler.show(SnackbarState.SUCCESS, context.getString(2131821317, label))
        } else {
            handler.show(SnackbarState.ERROR, context.getString(2131820790, label))
        }
        4 -> if (result) {
            handler.show(SnackbarState.SUCCESS, context.getString(2131821311, label))
        } else {
            handler.show(SnackbarState.ERROR, context.getString(2131820782, label))
        }
        5 -> if (result) {
            handler.show(SnackbarState.SUCCESS, context.getString(2131821312, label))
        } else {
            handler.show(SnackbarState.ERROR, context.getString(2131820784, label))
        }
        6 -> if (result) {
            handler.show(SnackbarState.SUCCESS, context.getString(2131821314, label))
        } else {
            handler.show(SnackbarState.ERROR, context.getString(2131820787, label))
        }
        else -> {}
    }
    // onActionDone runs for these actions whatever the result, so a failed action still triggers
    // it.
    if (chosenAction.value == AppsAction.UNINSTALL
        || chosenAction.value == AppsAction.DISABLE
        || chosenAction.value == AppsAction.ENABLE
        || chosenAction.value == AppsAction.REINSTALL
        || chosenAction.value == AppsAction.FORCE_STOP
    ) {
        onActionDone()
    }
}
