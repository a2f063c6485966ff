/*
 * Blocks until the shell process exits, then clears serverStarted and posts a close event, even
 * when the wait throws or shellProcess is null.
 */
package dev.talbera.atvtools.screens.main.shell

import logging.Logger

internal class ProcessWaiter(private val viewModel: ShellViewModel) {

    fun run() {
        try {
            viewModel.shellProcess?.waitFor()
        } catch (e: Throwable) {
            val log = Logger
            log.tag(viewModel.logTag)
            log.d("waitFor interrupted", arrayOf<Any>(), e)
        } finally {
            viewModel.serverStarted = false
            viewModel.closeEvent.postValue(true)
        }
    }
}
