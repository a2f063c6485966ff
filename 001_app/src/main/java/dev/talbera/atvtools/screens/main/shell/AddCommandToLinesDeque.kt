package dev.talbera.atvtools.screens.main.shell

/**
 * Adds the command, prefixed with "> ", to the output lines and drops the oldest line when over the limit.
 *
 * @param command The command to add.
 */
internal fun ShellViewModel.addCommandToLinesDeque(command: String) {
    linesDeque.add("> " + command)
    // Removes one line per add, keeping size at most historyLimit.
    if (linesDeque.size > historyLimit) linesDeque.removeAt(0)
}
