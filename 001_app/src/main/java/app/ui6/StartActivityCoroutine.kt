/*
 * Launches a PackageModel's component on the connected device with "am start -n" through
 * App.adbClient. Any exception is logged, not thrown.
 */
package app.ui6

import app.bridge.PackageModel
import dev.talbera.atvtools.App
import logging.Logger

internal class StartActivityCoroutine(private val app: PackageModel) {

    suspend operator fun invoke() {
        try {
            val component = "${app.packageName}/${app.launchPoint}"
            App.adbClient.runCommand("am start -n ${shellQuote(component)}", true)
        } catch (e: Exception) {
            Logger.info(e.message)
        }
    }

    /**
     * Single-quotes the value and rewrites each embedded quote as '\'' so the shell keeps it as
     * one argument; for example, a'b becomes 'a'\''b'.
     */
    private fun shellQuote(value: String): String =
        "'" + value.replace("'", "'\\''") + "'"
}
