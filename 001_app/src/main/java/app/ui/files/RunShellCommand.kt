package app.ui.files

import actions.BrowserAction
import dev.talbera.atvtools.App

internal class RunShellCommand(
    private val source: BrowserAction,
    private val title: String,
    private val command: String,
) {
    /**
     * Only a leading "shell " prefix is removed.
     */
    suspend fun run() {
        // The shell executor takes the bare command, without a leading "shell " prefix
        App.shellExecutor.execute(command.removePrefix("shell "), true)
    }
}
