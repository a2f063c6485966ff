/*
 * Only on the first call, registers the lifecycle callback on closeEvent and sets serverReady, so
 * repeated calls add no extra observer.
 */
package dev.talbera.atvtools.screens.main.shell

internal class ServerReadyNotifier(private val viewModel: ShellViewModel) {

    fun run() {
        if (!viewModel.serverReady) {
            viewModel.closeEvent.observeForever(viewModel.lifecycleCallback)
            viewModel.serverReady = true
        }
    }
}
