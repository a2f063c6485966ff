/*
 * Changes one app op for a package with an adb appops shell command and logs the command and its
 * output. Then, on the main dispatcher, it shows a success snackbar and reloads the view model's
 * data.
 */
package dev.talbera.atvtools.screens.main.apps.permissions

import android.content.Context
import androidx.lifecycle.viewModelScope
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import app.bridge.AppOpModel
import dev.talbera.atvtools.utils.ToastController
import dev.talbera.atvtools.utils.SnackbarState
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SetAppOpAction(
    private val appOp: AppOpModel,
    private val value: Boolean,
    private val packageName: String,
    private val context: Context,
    private val viewModel: AppOpsViewModel,
    private val toastHandlerDelegate: Lazy<ToastController>
) {
    suspend operator fun invoke() {
        // The op name is shown as "<op> - <description>"; only the op part goes into the command
        val commandUid = appOp.name.split(" - ")[0]
        // A false value maps to deny and true to allow, so an op shown as "<op> - <description>"
        // with true becomes "appops set --uid <package> <op> allow".
        val command = if (!value)
            "appops set --uid $packageName $commandUid deny"
        else
            "appops set --uid $packageName $commandUid allow"

        // A null result becomes an empty string, and the success snackbar below is shown whatever
        // the output says.
        val output = App.adb.executeShell(command, true)?.output ?: ""

        Logger.log("Command: $command")
        Logger.log("Result: $output")

        withContext(Dispatchers.Main) {
            toastHandlerDelegate.value.show(
                SnackbarState.SUCCESS,
                context.getString(R.string.message_permission_appop_changed, appOp.name, appOp.packageName)
            )
            Logger.log("loading apps sync")
            // The reload is launched in viewModelScope rather than awaited, so invoke returns
            // before the refreshed data arrives.
            viewModel.viewModelScope.launch {
                LoadDataSync(viewModel).invoke()
            }
        }
    }
}
