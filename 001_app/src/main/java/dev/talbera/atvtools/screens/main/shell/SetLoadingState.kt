/*
 * Publishes the loading flag by writing it to loadingState's value.
 */
package dev.talbera.atvtools.screens.main.shell

internal fun ShellViewModel.setLoadingState(result: Boolean) {
    loadingState.value = result
}
