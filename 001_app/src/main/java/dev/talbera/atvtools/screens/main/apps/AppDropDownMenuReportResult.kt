/*
 * Turns the Boolean result of an app action into feedback for the user: the dialog is closed, the
 * result is logged, and for some actions a success or error snackbar names the app by its label.
 * chooseActionAndReport calls it on Main once runAction has returned.
 */
package dev.talbera.atvtools.screens.main.apps

import androidx.compose.runtime.MutableState
import app.bridge.PackageModel
import dev.talbera.atvtools.R
import dev.talbera.atvtools.utils.ToastController
import dev.talbera.atvtools.utils.SnackbarState
import logging.Logger

fun reportActionResult(
    result: Boolean,
    app: PackageModel,
    onActionDone: () -> Unit,
    openDialog: MutableState<Boolean>,
    toastHandler: Lazy<ToastController>,
    chosenAction: MutableState<AppsAction>
) {
    // The dialog closes first and for any result, so it never stays open after the action has run.
    openDialog.value = false
    Logger.log("Result: $result")
    val handler = toastHandler.value
    val action = chosenAction.value
    val label = app.label
    // The handler's context resolves each string resource, with the app label as its format
    // argument.
    val context = handler.context
    // Only these AppsAction ordinals show a success or error message
    when (action.ordinal) {
        // Each branch picks the done or error string by result, and any other ordinal shows
        // nothing.
        1 -> if (result) {
            handler.show(SnackbarState.SUCCESS, context.getString(R.string.done_uninstall, label))
        } else {
            handler.show(SnackbarState.ERROR, context.getString(R.string.error_uninstall, label))
        }
        3 -> if (result) {
            handler.show(SnackbarState.SUCCESS, context.getString(R.string.done_force_stop, label))
        } else {
            handler.show(SnackbarState.ERROR, context.getString(R.string.error_force_stop, label))
        }
        4 -> if (result) {
            handler.show(SnackbarState.SUCCESS, context.getString(R.string.done_clear_data, label))
        } else {
            handler.show(SnackbarState.ERROR, context.getString(R.string.error_clear_data, label))
        }
        5 -> if (result) {
            handler.show(SnackbarState.SUCCESS, context.getString(R.string.done_disable, label))
        } else {
            handler.show(SnackbarState.ERROR, context.getString(R.string.error_disable, label))
        }
        6 -> if (result) {
            handler.show(SnackbarState.SUCCESS, context.getString(R.string.done_enable, label))
        } else {
            handler.show(SnackbarState.ERROR, context.getString(R.string.error_enable, label))
        }
        else -> {}
    }
    // The callback runs for these five actions whether the action succeeded or failed.
    if (chosenAction.value == AppsAction.UNINSTALL
        || chosenAction.value == AppsAction.DISABLE
        || chosenAction.value == AppsAction.ENABLE
        || chosenAction.value == AppsAction.REINSTALL
        || chosenAction.value == AppsAction.FORCE_STOP
    ) {
        onActionDone()
    }
}
