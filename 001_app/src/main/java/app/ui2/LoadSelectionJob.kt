/*
 * Launches a UriScanContinuation scan of the Uris on the view model's IO scope. An empty list does
 * nothing, and run returns without waiting for the scan.
 */
package app.ui2

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadSelectionJob(
    private val items: List<Uri>,
    private val viewModel: DeviceViewModel,
    private val context: Context,
) {
    suspend fun run() {
        if (items.isNotEmpty()) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                UriScanContinuation(items, viewModel, context)()
            }
        }
    }
}
