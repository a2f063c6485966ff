/*
 * Renders one row of a file list: a thumbnail, the name, the size and modification time, and then
 * either a selection checkbox or an overflow menu. FileItemContent builds the row and hands off to
 * FileThumbnail and FileMenu. FileThumbnail chooses a preview from the file's extension and size,
 * and loads it over HTTP from the host in App.adb. FileMenu sends its items to onSelect, onMore, a
 * rename dialog, a delete confirmation or the clipboard. Rename and delete run in a coroutine,
 * call onShare when they succeed, and show a toast when they fail.
 */
package app.ui.files

import android.content.ClipData
import android.content.ClipboardManager
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.FileOpen
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.bridge.FileInfo
import app.hid.MediaExtensions
import app.toast.ToastHandler
import dev.talbera.atvtools.App
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.decode.VideoFrameDecoder
import kotlinx.coroutines.launch
import org.kodein.di.compose.rememberInstance

import java.net.URLEncoder
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow

/**
 * All menu and dialog state is held locally with remember, so the menu of each row is independent.
 * The caller learns of outcomes only through the three callbacks.
 */
@Composable
fun FileMenu(
    file: FileInfo,
    onShare: () -> Unit,
    onSelect: (FileInfo) -> Unit,
    onMore: (FileInfo) -> Unit,
) {
    val context = LocalContext.current
    var expanded by remember { mutableStateOf(false) }
    // This local flag only shows the delete confirmation dialog. It has nothing to do with the
    // selectionMode parameter of FileItemContent.
    var selectionMode by remember { mutableStateOf(false) }
    var fileActionsVisible by remember { mutableStateOf(false) }
    val toastHandlerDelegate: ToastHandler by rememberInstance()
    val scope = rememberCoroutineScope()
    // Holds the rename field's content. It is seeded with the current file name each time the
    // rename dialog opens.
    var text by remember { mutableStateOf("") }
    // Busy flag for rename. It is true while renameFile runs, and it disables the confirm button
    // so a second tap cannot start a second rename.
    val downloadPathDialogShowState = remember { mutableStateOf(false) }
    // Busy flag for delete. It is passed to DeleteConfirmDialog and checked by the dismiss
    // handler, so the dialog cannot be dismissed while deleteFiles runs.
    val downloadFileSelectionActiveState = remember { mutableStateOf(false) }

    Box {
        IconButton(onClick = { expanded = true }) {
            Icon(Icons.Filled.MoreVert, contentDescription = null)
        }

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // This item and the next close the menu first and then pass the file to the caller's
            // callback.
            DropdownMenuItem(
                text = { Text(text = "查看") },
                onClick = {
                    expanded = false
                    onSelect(file)
                }
            )
            DropdownMenuItem(
                text = { Text(text = "下载") },
                onClick = {
                    expanded = false
                    onMore(file)
                }
            )
            // Seeding text with file.name lets the user edit the existing name instead of retyping
            // it.
            DropdownMenuItem(
                text = { Text(text = "重命名") },
                onClick = {
                    expanded = false
                    text = file.name
                    fileActionsVisible = true
                }
            )
            // Only opens the delete dialog. expanded stays true here and is reset once the delete
            // coroutine finishes.
            DropdownMenuItem(
                text = { Text(text = "删除") },
                onClick = {
                    selectionMode = true
                }
            )
            // Copies file.path as plain text. The safe call skips the copy if no ClipboardManager
            // is returned.
            DropdownMenuItem(
                text = { Text(text = "复制路径") },
                onClick = {
                    expanded = false
                    val clipboard = context.getSystemService(ClipboardManager::class.java)
                    clipboard?.setPrimaryClip(ClipData.newPlainText("path", file.path))
                    toastHandlerDelegate.show("已复制")
                }
            )
        }

        // Rename dialog
        if (fileActionsVisible) {
            // Arguments are positional: a title, the text field, a cancel button, a confirm
            // button, and a lambda that closes the dialog on a dismiss request.
            GenericMenuDialog(
                { Text(text = "重命名") },
                {
                    OutlinedTextField(
                        value = text,
                        onValueChange = { text = it },
                        singleLine = true
                    )
                },
                {
                    TextButton(onClick = { fileActionsVisible = false }) {
                        Text(text = "取消")
                    }
                },
                {
                    TextButton(
                        enabled = !downloadPathDialogShowState.value,
                        onClick = {
                            scope.launch {
                                // The busy flag is cleared whatever the result. On failure the
                                // dialog stays open with the typed text, so the user can retry.
                                downloadPathDialogShowState.value = true
                                val success = renameFile(context, file, text)
                                downloadPathDialogShowState.value = false
                                if (success) {
                                    fileActionsVisible = false
                                    onShare()
                                } else {
                                    toastHandlerDelegate.show("重命名失败")
                                }
                            }
                        }
                    ) {
                        Text(text = "确定")
                    }
                },
                { fileActionsVisible = false }
            )
        }

        // Delete confirmation dialog
        if (selectionMode) {
            // Receives a one-element set holding this file, the confirm action, the dismiss action
            // and the current busy flag.
            DeleteConfirmDialog(
                setOf(file),
                {
                    scope.launch {
                        downloadFileSelectionActiveState.value = true
                        // The menu and the dialog close whether or not the delete succeeded. Only
                        // success calls onShare.
                        val success = deleteFiles(setOf(file))
                        downloadFileSelectionActiveState.value = false
                        if (!success) {
                            toastHandlerDelegate.show("删除失败")
                        } else {
                            onShare()
                        }
                        expanded = false
                        selectionMode = false
                    }
                },
                {
                    // Dismiss requests are ignored while the delete is in progress.
                    if (!downloadFileSelectionActiveState.value) {
                        selectionMode = false
                    }
                },
                downloadFileSelectionActiveState.value
            )
        }
    }
}

/**
 * Picks one of three renderings: a network image, a frame decoded from a video, or a plain icon.
 * The URL is the same for images and videos; only the decoder differs.
 */
@Composable
fun FileThumbnail(file: FileInfo) {
    // Takes the text after the last dot, lowercased, with the dot put back. For example
    // "Photo.JPG" gives ".jpg". A name with no dot gives the whole name, so "README" gives
    // ".readme" and falls through to the plain icon.
    val extension = "." + file.name.split(".").last().lowercase(Locale.ROOT)

    // The first matching set wins, so an extension listed in several MediaExtensions sets takes
    // the earliest branch. The resulting tag is only compared against string literals below.
    val thumbnailSourcePath = when {
        extension in MediaExtensions.imageExtensions -> "010_image"
        extension in MediaExtensions.audioExtensions -> "015_music"
        extension in MediaExtensions.videoExtensions -> "029_video"
        extension in MediaExtensions.archiveExtensions -> "032_zip"
        extension in MediaExtensions.textExtensions -> "030_word"
        extension == ".apk" -> "002_apk"
        else -> "file"
    }

    // The path is URL-encoded as UTF-8, so characters such as spaces and slashes survive as one
    // query value. The port and the type parameter are fixed.
    val thumbnailUrl = "http://${App.adb.host}:15020/files?type=2&path=${URLEncoder.encode(file.path, "UTF-8")}"

    // Files above this size get no preview
    val videoThumbnailSizeThreshold = 10_000_000L

    // Only image-tagged files at or under the limit get a network preview.
    val isLowResImage = thumbnailSourcePath.equals("010_image") && file.length <= videoThumbnailSizeThreshold

    when {
        isLowResImage -> {
            AsyncImage(
                model = thumbnailUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(60.dp)
                    .padding(6.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .border(1.dp, MaterialTheme.colorScheme.secondaryContainer, RoundedCornerShape(5.dp)),
                contentScale = ContentScale.Crop
            )
        }
        // Videos at or under the limit get a still frame. A new ImageLoader is built for this
        // branch on each composition.
        thumbnailSourcePath.equals("029_video") && file.length <= videoThumbnailSizeThreshold -> {
            val context = LocalContext.current
            // VideoFrameDecoder lets Coil extract a frame from the video bytes instead of treating
            // them as an image. crossfade(100) fades the frame in over 100 ms.
            val imageLoader = ImageLoader.Builder(context)
                .components {
                    add(VideoFrameDecoder.Factory())
                }
                .crossfade(100)
                .build()

            val painter = rememberAsyncImagePainter(
                model = thumbnailUrl,
                imageLoader = imageLoader,
            )

            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .size(60.dp)
                    .padding(6.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .border(1.dp, MaterialTheme.colorScheme.secondaryContainer, RoundedCornerShape(5.dp)),
                contentScale = ContentScale.Crop
            )
        }
        else -> {
            // Both icons end up 24dp inside the 60dp box. The folder uses 60 − 2×18 = 24. The file
            // uses 60 − 2×6 − 2×12 = 24, with a border drawn between its two paddings.
            if (file.isDir) {
                Icon(
                    Icons.Filled.Folder,
                    contentDescription = null,
                    modifier = Modifier.size(60.dp).padding(18.dp)
                )
            } else {
                Icon(
                    Icons.Outlined.FileOpen,
                    contentDescription = null,
                    modifier = Modifier
                        .size(60.dp)
                        .padding(6.dp)
                        .border(1.dp, MaterialTheme.colorScheme.secondaryContainer, RoundedCornerShape(5.dp))
                        .padding(12.dp)
                )
            }
        }
    }
}

/**
 * A long press always toggles the check state, and it is how selection starts. A plain tap toggles
 * only in selection mode; otherwise it calls onClick.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FileItemContent(
    file: FileInfo,
    checked: Boolean,
    selectionMode: Boolean,
    showDetailedInfo: Boolean,
    onClick: () -> Unit,
    onShare: () -> Unit,
    onCheckedChange: () -> Unit,
    onSelect: (FileInfo) -> Unit,
    onMore: (FileInfo) -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(4.dp)
            .combinedClickable(
                onLongClick = { onCheckedChange() },
                onClick = {
                    if (selectionMode) onCheckedChange()
                    else onClick()
                }
            )
    ) {
        FileThumbnail(file)

        Column(
            modifier = Modifier
                .weight(1f)
                .padding(4.dp)
        ) {
            Text(
                text = file.name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )

            Row(
                modifier = Modifier.padding(top = 3.dp)
            ) {
                // Directories show only the date; files show the size, a 4dp gap and then the
                // date.
                if (file.isDir.not()) {
                    val length = file.length
                    // Human-readable size with binary units
                    val humanReadable = if (length <= 0L) {
                        "0"
                    } else {
                        val units = arrayOf("B", "kB", "MB", "GB", "TB")
                        val size = length.toDouble()
                        // The unit index is floor(log base 1024 of the size). For 1536 bytes,
                        // 3.186 / 3.010 ≈ 1.06 gives 1, so 1536 / 1024 prints "1.5 kB". For 500
                        // bytes the index is 0, which prints "500 B". A length of zero or less
                        // skips this and shows "0" with no unit.
                        val digitGroups = (log10(size) / log10(1024.0)).toInt()
                        DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups)) + " " + units[digitGroups]
                    }
                    Text(
                        text = humanReadable,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Spacer(modifier = Modifier.size(4.dp))
                }

                // updateTime is given to Date as epoch milliseconds and formatted in the device's
                // default locale.
                val parsed = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(Date(file.updateTime))
                Text(
                    text = parsed,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

        // The trailing slot shows a checkbox in selection mode, the menu when detailed info is
        // off, and nothing otherwise. The checkbox ignores its new value and just toggles through
        // onCheckedChange.
        if (selectionMode) {
            Checkbox(
                checked = checked,
                onCheckedChange = {
                    onCheckedChange()
                }
            )
        } else if (showDetailedInfo.not())
            FileMenu(
                file,
                onShare,
                onSelect,
                onMore
            )
    }
}
