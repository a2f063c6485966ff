package dev.talbera.atvtools.screens.main.shell

internal class ProcessWaiter(private val viewModel: ShellViewModel) {

    fun run() {
        try {
            // A null process skips the wait, but the finally block still runs.
            viewModel.shellProcess?.waitFor()
        } catch (e: Throwable) {
            val log = F6.d_2.a
            log.m(viewModel.logTag)
            log.b("waitFor interrupted", arrayOf<Any>(), e)
        } finally {
            // Runs after a normal exit or an exception, so the server is always marked stopped.
            viewModel.serverStarted = false
            viewModel.closeEvent.g(true)
        }
    }
}
