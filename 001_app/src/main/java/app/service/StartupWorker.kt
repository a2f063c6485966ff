/*
 * Starts the app controller only when enabledState is false, logs any Exception it throws, and
 * calls onFinished in every case.
 */
package app.service

import dev.talbera.atvtools.App
import logging.Logger

internal class StartupWorker(
    private val onFinished: () -> Unit,
    private val enabledState: androidx.compose.runtime.MutableState<Boolean>,
) {
    suspend fun run() {
        try {
            if (!enabledState.value) {
                App.controller.start()
            }
        } catch (err: Exception) {
            Logger.error()
        } finally {
            onFinished()
        }
    }
}
