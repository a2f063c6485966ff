/*
 * Holds one entry of a file tree whose nested children carry their own selection, download status
 * and progress. The id defaults to a fresh random UUID, which copy keeps.
 */
package app.ui2

import android.net.Uri
import java.util.UUID

data class FileNode(
    val id: String = UUID.randomUUID().toString(),
    val uri: Uri,
    val name: String,
    val isDirectory: Boolean,
    val isApk: Boolean,
    val relativePath: String = "",
    val children: List<FileNode> = emptyList(),
    val isExpanded: Boolean = false,
    val isSelected: Boolean = true,
    val status: DownloadStatus = DownloadStatus.PENDING,
    val errorMessage: String? = null,
    val size: Long = 0,
    val progress: Float = 0f
) {
    /**
     * A leaf reports its own isSelected, while a parent ignores its own flag and derives its state
     * from its children. For example, [SELECTED, UNSELECTED] gives INDETERMINATE.
     */
    fun getCheckState(): CheckState {
        if (children.isEmpty()) {
            return if (isSelected) CheckState.SELECTED else CheckState.UNSELECTED
        }
        if (children.all { it.getCheckState() == CheckState.SELECTED }) return CheckState.SELECTED
        if (children.any { it.getCheckState() == CheckState.SELECTED || it.getCheckState() == CheckState.INDETERMINATE }) return CheckState.INDETERMINATE
        return CheckState.UNSELECTED
    }
}
