/*
 * Gives two screen actions that can be stored as plain no-argument callbacks. CallbackAction
 * forwards a stored code and port to a connect handler. RemoveHistoryAction deletes one entry from
 * the view model's stdoutBuffer and then launches RefreshAppList in viewModelScope.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.hid.HidCodeInfo
import kotlinx.coroutines.launch

class CallbackAction(
    private val onConnect: (Int?, Int) -> Unit,
    private val host: HidCodeInfo,
    private val port: Int,
) : () -> Unit {
    /**
     * Passes host.code, which may be null, together with the stored port.
     */
    override fun invoke(): Unit = onConnect(host.code, port)
}

class RemoveHistoryAction(
    private val id: List<Any>,
    private val index: Int,
    private val viewModel: AdbViewModel
) : () -> Unit {

    override fun invoke() {
        // The list is shown newest-last, so map the displayed position back
        val actual = id.size - 1 - index
        if (actual >= 0) {
            val history = viewModel.stdoutBuffer
            // The bound comes from stdoutBuffer and not from id, since the two lists can differ in
            // size.
            if (actual < history.size) {
                history.removeAt(actual)
                viewModel.viewModelScope.launch {
                    RefreshAppList(viewModel)()
                }
            }
        }
    }
}
