/*
 * Takes a picker result and hands it to background work on the view model's scope. Kind 0 expects
 * a list of Uris and scans them with UriScanContinuation. Any other kind expects a single Uri for
 * OpenFolderCoroutine. A null or empty result starts nothing, and invoke returns without waiting
 * for the launched work.
 */
package app.ui2

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FileLoadCallback(
    private val kind: Int,
    private val viewModel: DeviceViewModel,
    private val context: Context,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val items = p1 as List<Uri>?
                if (!items.isNullOrEmpty()) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        UriScanContinuation(items, viewModel, context)()
                    }
                }
            }
            else -> {
                // The nullable cast accepts null, but a value of another type throws
                // ClassCastException here.
                val uri = p1 as Uri?
                if (uri != null) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        OpenFolderCoroutine(viewModel, context, uri)
                    }
                }
            }
        }
    }
}
