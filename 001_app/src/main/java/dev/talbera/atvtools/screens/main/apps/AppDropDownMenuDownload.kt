/*
 * Downloads an app off the main thread, then closes the download dialog on Main once downloadApp
 * returns.
 */
package dev.talbera.atvtools.screens.main.apps

import androidx.compose.runtime.MutableState
import app.bridge.PackageModel
import dev.talbera.atvtools.utils.ToastController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadAppAndCloseDialog(
    app: PackageModel,
    toastHandler: Lazy<ToastController>,
    openDialog: MutableState<Boolean>
) {
    // The Lazy handler is resolved here, on the caller's thread, before the switch to IO.
    val handler = toastHandler.value
    withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
        downloadApp(app, handler)
    }
    withContext(Dispatchers.Main) {
        closeDownloadDialog(openDialog)
    }
}
