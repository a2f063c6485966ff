/*
 * Toggles screen recording over adb according to the current screenRecording value and reports
 * problems to the UI. While recording, it stops and passes a callback that shows a fixed resource
 * string through the toast controller. Otherwise it starts recording with two callbacks: one
 * stores a message and opens the screen-record dialog, the other shows the message as an error
 * snackbar.
 */
package dev.talbera.atvtools.screens.main.tools

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import dev.talbera.atvtools.App
import dev.talbera.atvtools.utils.ToastController
import dev.talbera.atvtools.utils.SnackbarState

suspend fun toggleScreenRecord(
    screenRecording: State<Boolean>,
    context: Context,
    toastHandler: Lazy<ToastController>,
    screenRecordFileName: MutableState<String>,
    showScreenRecordDialog: MutableState<Boolean>
) {
    val adb = App.adb
    if (screenRecording.value) {
        adb.stopScreenRecord {
            showDefaultErrorSnackbar(
                context,
                toastHandler
            )
        }
    } else {
        adb.startScreenRecord(
            { message -> setErrorMessageAndShow(screenRecordFileName, showScreenRecordDialog, message) },
            { message -> showErrorSnackbar(toastHandler, message) }
        )
    }
}

private fun showErrorSnackbar(
    toastHandler: Lazy<ToastController>,
    message: String
) {
    // Lazy.value creates the ToastController on first access, so no controller is built unless a
    // message is actually shown.
    toastHandler.value.show(SnackbarState.ERROR, message)
}

private fun showDefaultErrorSnackbar(
    context: Context,
    toastHandler: Lazy<ToastController>
) {
    val message = context.getString(2131820862)
    showErrorSnackbar(toastHandler, message)
}

private fun setErrorMessageAndShow(
    errorMessage: MutableState<String>,
    showDialog: MutableState<Boolean>,
    message: String
) {
    // The message is written before the flag, so the dialog's text is already set when showDialog
    // becomes true.
    errorMessage.value = message
    showDialog.value = true
}
