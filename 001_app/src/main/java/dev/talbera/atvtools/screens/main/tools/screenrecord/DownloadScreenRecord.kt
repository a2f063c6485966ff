/*
 * Downloads a screen recording from a URL, reports the outcome on the main thread and clears the
 * downloading flag in every outcome, including a thrown exception.
 */
package dev.talbera.atvtools.screens.main.tools.screenrecord

import android.content.Context
import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.R
import dev.talbera.atvtools.screens.main.tools.screenshot.downloadFile
import dev.talbera.atvtools.utils.ToastController
import dev.talbera.atvtools.utils.SnackbarState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadScreenRecord(
    context: Context,
    videoUrl: String,
    name: String,
    downloading: MutableState<Boolean>,
    toastHandlerDelegate: Lazy<ToastController>,
) {
    try {
        val result = downloadFile(videoUrl, context, name)
        // Toasts and Compose state writes must run on the main thread, so the result is shown
        // there.
        withContext(Dispatchers.Main) {
            showDownloadResult(result, context, downloading)
        }
    } catch (e: Exception) {
        // An exception skips showDownloadResult, which would otherwise clear the flag, so it is
        // reset here.
        downloading.value = false
        toastHandlerDelegate.value.showMessage(SnackbarState.ERROR, context.getString(R.string.unknown_error))
    }
}
