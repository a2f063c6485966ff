/*
 * Runs LoadState on the IO dispatcher with the target file and a mode-2 callback that holds the
 * text. In finally it then clears the three states on the main thread.
 */
package app.ui6

import androidx.compose.runtime.MutableState
import app.bridge.PackageModel
import app.hid.MessagePresenter
import app.install.InstallCallback
import app.ui.StateUpdater
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun textSaveCoroutine(
    repository: PackageModel,
    file: File,
    lazyState: Lazy<MessagePresenter>,
    text: String,
    pendingState: MutableState<*>,
    resultState: MutableState<*>,
    messageState: MutableState<*>,
) {
    try {
        val presenter = lazyState.value
        val cb = InstallCallback(2, text, pendingState)
        val updater = StateUpdater(resultState, pendingState, 2)
        withContext(Dispatchers.IO, LoadState(repository, updater, file, presenter, cb, null))
    } finally {
        // Without NonCancellable, this switch throws at once if the coroutine is already
        // cancelled, so the clearing step is then skipped.
        withContext(Dispatchers.Main, ClearStateCoroutine(messageState, pendingState, resultState, null))
    }
}
