package app.ui2

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import documents.DocumentNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds file entries for the given URIs and hands them to the view model on the
 * main dispatcher.
 *
 * @param uris The URIs to resolve.
 * @param viewModel The view model to add the files to.
 * @param context Android context for content resolver access.
 */
class UriScanContinuation(
    private val uris: List<Uri>,
    private val viewModel: DeviceViewModel,
    private val context: Context
) {
    /**
     * Invokes the continuation.
     * Queries display name, size and MIME type of each content URI,
     * then passes the resulting entries on.
     */
    suspend operator fun invoke() {
        val resolvedUris = mutableListOf<FileNode>()
        for (uri in uris) {
            val isContent = uri.scheme == "content"
            // "Unknown" also marks a missing name, so any name equal to it is replaced from the
            // path below.
            var name: String? = "Unknown"
            var size: Long = 0
            var isDir = false
            if (isContent) {
                val mimeType = context.contentResolver.getType(uri)
                isDir = mimeType == DocumentsContract.Document.MIME_TYPE_DIR

                val cursor = context.contentResolver.query(
                    uri, null, null, null, null
                )
                if (cursor != null) {
                    cursor.use { c ->
                        if (c.moveToFirst()) {
                            val nameIdx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            val sizeIdx = c.getColumnIndex(OpenableColumns.SIZE)
                            // A null DISPLAY_NAME counts as missing and triggers the path
                            // fallback.
                            name = if (nameIdx != -1) c.getString(nameIdx) ?: "Unknown" else "Unknown"
                            // An absent or null SIZE column leaves size at 0.
                            if (sizeIdx != -1 && !c.isNull(sizeIdx)) {
                                size = c.getLong(sizeIdx)
                            }
                        }
                    }
                }
            }
            // Non-content URIs and content rows without a name fall back to the URI path.
            if (name == "Unknown") {
                val uriPath = uri.path
                name = if (uriPath != null) uriPath.substringAfterLast('/') else "Unknown"
            }
            // A second lookup runs for non-content URIs and resolver types that were not a
            // directory; query failures leave isDir false.
            if (!isDir) {
                try {
                    val mimeType = DocumentNode.fromSingleUri(context, uri).type
                    if (DocumentsContract.Document.MIME_TYPE_DIR == mimeType) {
                        isDir = true
                    }
                } catch (_: Exception) {
                }
            }
            val state = DownloadStatus.PENDING
            val isApk = DeviceViewModel.isArchiveName(name!!)
            // A directory confirmed here throws, which aborts the whole batch before anything
            // reaches the view model.
            if (isDir) {
                val mimeType = DocumentNode.fromSingleUri(context, uri).type
                if (DocumentsContract.Document.MIME_TYPE_DIR == mimeType) {
                    throw UnsupportedOperationException()
                }
            }
            resolvedUris.add(FileNode(uri = uri, name = name!!, isDirectory = isDir, isApk = isApk, size = size))
        }
        // Entries are handed over together on the main dispatcher, only after every URI has
        // resolved.
        withContext(Dispatchers.Main) {
            viewModel.pushHistory(); viewModel.setItems(viewModel.getItems() + resolvedUris)
        }
    }
}
