/*
 * Reads the current download type and output path from their flows and hands them, with the
 * package, to PathHelper.downloadToPath. On the main dispatcher it then builds a SettingsApplyTask
 * around the returned success flag and invokes it.
 */
package app.ui6

import app.bridge.PackageModel
import i0.b0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import Y8.g_2

class SettingsChecker(
    private val packageInfo: PackageModel,
    private val settingsFlow: b0_2<DownloadType>,
    private val pathFlow: b0_2<String>,
    private val callback: () -> Unit,
    private val resultFlow: b0_2<Boolean>,
    private val scopeContext: g_2,
) {
    suspend fun check() {
        val downloadType = settingsFlow.value
        val outputPath = pathFlow.value

        val success = PathHelper.downloadToPath(
            downloadType,
            packageInfo,
            outputPath,
        )

        withContext(Dispatchers.Main) {
            val applyTask = SettingsApplyTask(
                success,
                packageInfo,
                callback,
                resultFlow,
                scopeContext,
                settingsFlow,
            )
            applyTask()
        }
    }
}
