package documents

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.OpenableColumns

/** A document of a picked SAF tree (or a single picked document): its name, MIME type and children. */
class DocumentNode(val context: Context, val uri: Uri, private val treeUri: Uri?) {
    val name: String? get() = query(if (treeUri == null) OpenableColumns.DISPLAY_NAME else DocumentsContract.Document.COLUMN_DISPLAY_NAME)
    val type: String? get() = query(DocumentsContract.Document.COLUMN_MIME_TYPE)
    val isDirectory: Boolean get() = type == DocumentsContract.Document.MIME_TYPE_DIR

    fun listFiles(): List<DocumentNode> {
        val tree = treeUri ?: return emptyList()
        val children = DocumentsContract.buildChildDocumentsUriUsingTree(tree, DocumentsContract.getDocumentId(uri))
        val out = ArrayList<DocumentNode>()
        context.contentResolver.query(children, arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID), null, null, null)?.use { c ->
            while (c.moveToNext()) out.add(DocumentNode(context, DocumentsContract.buildDocumentUriUsingTree(tree, c.getString(0)), tree))
        }
        return out
    }

    private fun query(column: String): String? = try {
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { c ->
            if (c.moveToFirst() && !c.isNull(0)) c.getString(0) else null
        }
    } catch (e: Exception) {
        null
    }

    companion object {
        fun fromTreeUri(context: Context, treeUri: Uri): DocumentNode? =
            DocumentNode(context, DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri)), treeUri)

        fun fromSingleUri(context: Context, uri: Uri): DocumentNode = DocumentNode(context, uri, null)
    }
}
