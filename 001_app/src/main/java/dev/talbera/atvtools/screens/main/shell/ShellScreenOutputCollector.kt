/*
 * Suspends while it collects the ViewModel's output flow, passing each value to a
 * HistoryCollectorState built around the command field state.
 */
package dev.talbera.atvtools.screens.main.shell

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

private suspend fun collectShellOutput(
    viewModel: ShellViewModel,
    command: MutableState<TextFieldValue>
) {
    viewModel.outputFlow.collect(
        HistoryCollectorState(command)
    )
}
