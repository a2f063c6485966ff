/*
 * Opens the system app-details settings screen for one package by running an am start command
 * through adb.
 */
package app.ui6

import app.bridge.PackageModel
import dev.talbera.atvtools.App
import logging.Logger

class OpenAppSettings(private val app: PackageModel) {

    suspend fun open() {
        try {
            val command = buildString {
                append("am start -a android.settings.APPLICATION_DETAILS_SETTINGS ")
                append("-d package:${app.packageName} -f 0x14000000")
            }
            App.adbUtils.execute(command, true)
        } catch (e: Exception) {
            // Failures are only logged by message, so open() returns normally either way.
            Logger.info(e.message)
        }
    }
}
