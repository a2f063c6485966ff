/*
 * Launches an app by package through a shell monkey command; a nonzero exit or a caught exception
 * is logged, not propagated.
 */
package app.ui.files

import logging.Logger
import dev.talbera.atvtools.App

internal suspend fun FileBrowserViewModel.launchApp(packageName: String) {
    try {
        val res = App.shellExecutor.runShell("monkey -p ${shellQuote(packageName)} -c android.intent.category.LAUNCHER 1", true)
        if (res != null && res.exitCode != 0) {
            Logger.e(Exception("Launch of $packageName failed (exit ${res.exitCode}): ${res.text}"))
        }
    } catch (e: Exception) {
        Logger.e(e)
    }
}

/**
 * Wraps the value in single quotes and turns each inner quote into '\'', so a'b becomes 'a'\''b'.
 */
private fun shellQuote(value: String): String =
    "'" + value.replace("'", "'\\''") + "'"
