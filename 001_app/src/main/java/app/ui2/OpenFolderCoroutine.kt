/*
 * Takes persistent read and write access to a picked document tree, scans it into a list of
 * children, and appends one directory FileNode for it to the view model's items. The scanning flag
 * is raised for the whole run and lowered in finally on every exit path.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import timber.log.Timber
import documents.DocumentNode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OpenFolderCoroutine(
    viewModel: FileScanViewModel,
    context: Context,
    treeUri: Uri
) {
    viewModel.setScanning(true)
    try {
        context.contentResolver.takePersistableUriPermission(
            treeUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        val documentUri = DocumentsContract.buildDocumentUriUsingTree(
            treeUri,
            DocumentsContract.getTreeDocumentId(treeUri)
        )
        val parent = DocumentNode(context, documentUri, treeUri)
        // A root that is not a directory returns early with the items unchanged; the finally block
        // still clears the scanning flag.
        if (!parent.isDirectory) return
        val name = parent.name ?: "Folder"
        val existingList = FileScanViewModel.scanDocumentTree(parent, name)
        val folderNode = FileNode(uri = treeUri, name = name, isDirectory = true, isApk = false, relativePath = name, children = existingList)
        withContext(Dispatchers.Main) {
            // Both calls run on the main dispatcher, with pushHistory called before the list
            // changes.
            viewModel.pushHistory(); viewModel.setItems(viewModel.getItems() + folderNode)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.e(e)
    } finally {
        viewModel.setScanning(false)
    }
}
