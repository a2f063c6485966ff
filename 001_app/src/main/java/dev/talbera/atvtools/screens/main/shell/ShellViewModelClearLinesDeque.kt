/*
 * Empties linesDeque; resetAndClear calls it only on the main dispatcher.
 */
package dev.talbera.atvtools.screens.main.shell

internal fun ShellViewModel.clearLinesDeque() {
    linesDeque.clear()
}
