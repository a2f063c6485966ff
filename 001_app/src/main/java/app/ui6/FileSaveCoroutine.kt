/*
 * Runs LoadState on the IO dispatcher with a mode-1 callback and state updater built around the
 * file, then always resets the three states on the main thread.
 */
package app.ui6

import androidx.compose.runtime.MutableState
import app.bridge.PackageModel
import app.hid.MessagePresenter
import app.install.InstallCallback
import app.ui.StateUpdater
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun fileSaveCoroutine(
    repository: PackageModel,
    file: File,
    lazyState: Lazy<MessagePresenter>,
    pendingState: MutableState<*>,
    resultState: MutableState<*>,
    messageState: MutableState<*>,
) {
    try {
        // The lazy presenter is resolved inside try, so a failure while creating it still reaches
        // the cleanup.
        val presenter = lazyState.value
        val cb = InstallCallback(1, file, pendingState)
        val updater = StateUpdater(resultState, pendingState, 1)
        withContext(Dispatchers.IO, LoadState(repository, updater, file, presenter, cb, null))
    } finally {
        // NonCancellable lets this cleanup run even when the caller was cancelled or LoadState
        // threw.
        withContext(NonCancellable + Dispatchers.Main, ResetStateCoroutine2(messageState, pendingState, resultState, null))
    }
}
