package app.ui.files

import actions.BrowserAction
import dev.talbera.atvtools.App

internal class RunShellCommand(
    private val source: BrowserAction,
    private val title: String,
    private val command: String,
) {
    /**
     * Every "shell " substring is removed, not only a leading one.
     */
    suspend fun run() {
        // The shell executor takes the bare command, without a leading "shell " prefix
        App.shellExecutor.execute(command.replace("shell ", ""), true)
    }
}
