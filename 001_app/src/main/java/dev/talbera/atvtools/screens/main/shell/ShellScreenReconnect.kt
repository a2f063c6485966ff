/*
 * Starts a fresh line processor on the ViewModel. Any exception is logged and answered with a long
 * toast asking to reconnect, rather than propagating to the caller.
 */
package dev.talbera.atvtools.screens.main.shell

import android.widget.Toast
import dev.talbera.atvtools.App
import logging.Logger

internal suspend fun restartLineProcessor(viewModel: ShellViewModel) {
    try {
        viewModel.startNewLineProcessor()
    } catch (e: Exception) {
        Logger.e(e)
        Toast.makeText(
            App.context,
            "Reconnect please",
            Toast.LENGTH_LONG
        ).show()
    }
}
