/*
 * Publishes the busy flag by writing it to busyState's value.
 */
package dev.talbera.atvtools.screens.main.shell

internal fun ShellViewModel.setBusyState(enabled: Boolean) {
    busyState.value = enabled
}
