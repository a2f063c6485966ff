/*
 * Opens the store details page for one package by running an am start VIEW intent with a market
 * URI through adb.
 */
package app.ui6

import app.bridge.PackageModel
import dev.talbera.atvtools.App
import logging.Logger

class OpenStorePage(private val app: PackageModel) {

    suspend fun open() {
        try {
            val command =
                "am start -a android.intent.action.VIEW -d market://details?id=${app.packageName}"
            App.adbUtils.execute(command, true)
        } catch (e: Exception) {
            Logger.info(e.message)
        }
    }
}
