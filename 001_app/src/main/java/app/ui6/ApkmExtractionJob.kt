/*
 * Callback that clears the loading flag, then launches view-model work on the IO dispatcher: kind
 * 0 extracts the app, and any other kind opens its store page.
 */
package app.ui6

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.bridge.PackageModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ApkmExtractionJob(
    private val viewModel: AppsViewModel,
    private val app: PackageModel,
    private val loading: MutableState<Boolean>,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // The flag is cleared before launching, so it does not wait for the background
                // work to finish.
                loading.value = false
                viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.extractApkm(app) }
            }
            else -> {
                loading.value = false
                viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.openStorePage(app) }
            }
        }
    }
}
