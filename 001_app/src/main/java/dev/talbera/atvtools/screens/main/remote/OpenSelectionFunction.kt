/*
 * Opens the selection screen by filling the shared Compose states with a title, the options, the
 * current choice and a callback.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.MutableState

internal class OpenSelectionFunction(
    private val selectionTitle: MutableState<String>,
    private val selectionOptions: MutableState<List<String>>,
    private val currentSelection: MutableState<String>,
    private val onOptionSelected: MutableState<SelectionCallback?>,
    private val showSelectionScreen: MutableState<Boolean>,
) : (String, List<String>, String, (String) -> Unit) -> Unit {
    override fun invoke(title: String, options: List<String>, current: String, onSelect: (String) -> Unit) {
        selectionTitle.value = title
        selectionOptions.value = options
        currentSelection.value = current
        // The caller's callback is wrapped in SelectionCallback with a fixed second argument of 1.
        onOptionSelected.value = SelectionCallback(onSelect, 1)
        // The show flag is set last, after every other state is filled.
        showSelectionScreen.value = true
    }
}
