package dev.talbera.atvtools.screens.main.shell

/**
 * Unregisters the callback once if the server is ready.
 */
internal fun ShellViewModel.close() {
    // serverReady makes repeated calls do nothing after the first unregister.
    if (serverReady) {
        closeEvent.removeObserver(lifecycleCallback)
        serverReady = false
    }
}
