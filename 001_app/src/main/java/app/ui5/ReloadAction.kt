/*
 * Cancels the pending request under reloadKey in the background when a view model is present, and
 * then passes the four states to resetFields.
 */
package app.ui5

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.ui.AdbViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReloadAction(
    private val viewModel: AdbViewModel?,
    private val reloadKey: Int,
    private val reloadCheckboxState: MutableState<Boolean>,
    private val message: MutableState<String>,
    private val isReloading: MutableState<Boolean>,
    private val reloadBoot: MutableState<String?>,
) {
    operator fun invoke() {
        if (viewModel != null) {
            // The launch returns at once, so removeReq runs on the IO dispatcher after invoke
            // returns and may finish after resetFields.
            viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.removeReq(reloadKey) }
        }
        // This reset runs whether or not a view model was given.
        resetFields(reloadCheckboxState, message, isReloading, reloadBoot)
    }
}
