package app.ui.files

import actions.BrowserAction
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bridge.FileInfo
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import java.net.URLEncoder

/** What a tap on a file does: a folder opens, an APK or bundle installs, anything else is viewed over HTTP. */
fun isPackage(name: String) = name.substringAfterLast('.', "").lowercase() in setOf("apk", "apks", "apkm", "xapk")

/** The server's URL that serves a TV file (view, thumbnails). */
fun fileUrl(path: String) = "http://${App.adb.host}:15020/files?type=2&path=${URLEncoder.encode(path, "UTF-8")}"

/**
 * The file manager (route file_manager and FilesActivity), rebuilt in plain Compose from FilesScreen.kt and
 * PathBarKt.MainScreen: breadcrumb path bar, sort menu, selection bar, the list (FileItemContent) with pull to
 * refresh and empty state, the new/upload menu, and the dialogs. onInstall gets a tapped APK or bundle.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FileManagerScreen(
    viewModel: FileBrowserViewModel,
    startPath: String = "/sdcard",
    onClose: () -> Unit = {},
    onInstall: (FileInfo) -> Unit = {},
) {
    val context = LocalContext.current
    val entries by viewModel.entries
    val selection by viewModel.selection.collectAsState()
    val clipboard by viewModel.clipboard
    val path by viewModel.currentPath
    LaunchedEffect(Unit) { if (!viewModel.hasLoaded.value) viewModel.loadPath(startPath, false) }
    val message = viewModel.message.value
    LaunchedEffect(message) {
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            viewModel.message.value = null
        }
    }
    BackHandler { if (!viewModel.back()) onClose() }

    val pickFiles = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        if (uris.isNotEmpty()) viewModel.uploadFiles(uris) { r -> viewModel.message.value = doneText(context, r.values.all { it }) }
    }
    val pickFolder = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        if (uri != null) viewModel.uploadFolder(uri, context)
    }
    val refreshState = rememberPullRefreshState(viewModel.refreshing.value, {
        viewModel.refreshing.value = true
        viewModel.refresh(true)
    })

    Box(Modifier.fillMaxSize().testTag("file_manager")) {
        Column(Modifier.fillMaxSize()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                FilesPathBar(path, viewModel, Modifier.weight(1f))
                SortMenu(viewModel)
            }
            if (selection.isNotEmpty()) SelectionBar(viewModel)
            if (viewModel.installedPackage.value != null) {
                TextButton({ viewModel.launchInstalled() }) { Text(stringResource(R.string.key_open_app)) }
            }
            if (clipboard.isNotEmpty()) {
                Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), horizontalArrangement = Arrangement.End) {
                    TextButton({ viewModel.clipboard.value = emptySet() }) { Text(stringResource(android.R.string.cancel)) }
                    TextButton({ viewModel.paste { ok -> viewModel.message.value = doneText(context, ok) } }) {
                        Text(stringResource(if (viewModel.clipboardAction.value == BrowserAction.MOVE) R.string.selection_move_here else R.string.selection_copy_here))
                    }
                }
            }
            when {
                viewModel.isLoading.value -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                    CircularProgressIndicator(Modifier.size(96.dp))
                }
                viewModel.showEmptyState() -> Column(
                    Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally,
                ) {
                    Icon(painterResource(R.drawable.img_empty), null, Modifier.size(64.dp), tint = androidx.compose.ui.graphics.Color.Unspecified)
                    Spacer(Modifier.size(8.dp))
                    Text(stringResource(R.string.files_empty))
                    TextButton({ viewModel.refresh(false) }) { Text(stringResource(R.string.setting_refresh_title)) }
                }
                else -> Box(Modifier.pullRefresh(refreshState)) {
                    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(4.dp, 4.dp, 4.dp, 96.dp)) {
                        items(entries, key = { it.path }) { file ->
                            FileItemContent(
                                file,
                                file.path in selection,
                                selection.isNotEmpty(),
                                false,
                                onClick = {
                                    when {
                                        file.isDirectory -> viewModel.open(file)
                                        isPackage(file.name) -> onInstall(file)
                                        else -> viewFile(context, file)
                                    }
                                },
                                onShare = { viewModel.refresh(true) },
                                onCheckedChange = { viewModel.toggleSelection(file) },
                                onSelect = { viewFile(context, it) },
                                onMore = { viewModel.download(it) },
                            )
                        }
                    }
                    PullRefreshIndicator(viewModel.refreshing.value, refreshState, Modifier.align(Alignment.TopCenter))
                }
            }
        }
        AddMenu(
            Modifier.align(Alignment.BottomEnd).padding(16.dp),
            onNewFolder = { viewModel.showNewFolderDialog.value = true },
            onUploadFile = { pickFiles.launch(arrayOf("*/*")) },
            onUploadFolder = { pickFolder.launch(null) },
        )
    }

    if (viewModel.showNewFolderDialog.value) {
        val name = remember { mutableStateOf("") }
        GenericMenuDialog(
            { Text(stringResource(R.string.create_folder)) },
            { OutlinedTextField(name.value, { name.value = it }, singleLine = true, modifier = Modifier.testTag("folder_name")) },
            { TextButton({ viewModel.showNewFolderDialog.value = false }) { Text(stringResource(android.R.string.cancel)) } },
            { TextButton({ viewModel.createFolder(name.value.trim()) }, enabled = name.value.isNotBlank()) { Text(stringResource(android.R.string.ok)) } },
            { viewModel.showNewFolderDialog.value = false },
        )
    }
    if (viewModel.showDeleteDialog.value) {
        DeleteConfirmDialog(
            viewModel.selectedFiles(),
            { viewModel.deleteSelected { ok -> viewModel.message.value = context.getString(if (ok) R.string.delete_done else R.string.delete_failed) } },
            { viewModel.showDeleteDialog.value = false },
            false,
        )
    }
    viewModel.conflictTask.value?.let { task ->
        DownloadConflictDialog(task, viewModel.conflictReadOnly.value) { viewModel.resolveConflict(it) }
    }
}

private fun doneText(context: android.content.Context, ok: Boolean) =
    context.getString(if (ok) R.string.transfer_done else R.string.transfer_failed)

/** Opens a TV file in a phone app through the server's URL. */
fun viewFile(context: android.content.Context, file: FileInfo) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fileUrl(file.path))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: Exception) {
        Toast.makeText(context, R.string.error_unknown, Toast.LENGTH_SHORT).show()
    }
}

/** The breadcrumb: "#" for the root, then one item per folder; a tap opens that folder. */
@Composable
fun FilesPathBar(path: String, viewModel: FileBrowserViewModel, modifier: Modifier = Modifier) {
    val segments = path.split("/").filter { it.isNotEmpty() }
    LazyRow(modifier, verticalAlignment = Alignment.CenterVertically) {
        item {
            Text("#", Modifier.clickable { viewModel.onRootClick() }.padding(10.dp),
                color = if (segments.isEmpty()) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium)
        }
        items(segments.size) { index ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
                Text(segments[index], Modifier.clickable { viewModel.onSegmentClick(segments, index) }.padding(10.dp),
                    color = if (index == segments.size - 1) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium)
            }
        }
    }
}

@Composable
private fun SortMenu(viewModel: FileBrowserViewModel) {
    val open = remember { mutableStateOf(false) }
    Box {
        IconButton({ open.value = true }) { Icon(Icons.AutoMirrored.Filled.Sort, stringResource(R.string.sort_by)) }
        DropdownMenu(open.value, { open.value = false }) {
            SortOrder.entries.forEach { order ->
                val field = when (order) {
                    SortOrder.NAME_ASC, SortOrder.NAME_DESC -> R.string.sort_by_name
                    SortOrder.SIZE_ASC, SortOrder.SIZE_DESC -> R.string.sort_by_size
                    SortOrder.EXT_ASC, SortOrder.EXT_DESC -> R.string.sort_by_type
                    SortOrder.DATE_ASC, SortOrder.DATE_DESC -> R.string.sort_by_date
                }
                val arrow = if (order.name.endsWith("ASC")) " ↑" else " ↓"
                DropdownMenuItem(
                    text = { Text(stringResource(field) + arrow, color = if (viewModel.sortMode.value == order) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.onSurface) },
                    onClick = {
                        open.value = false
                        viewModel.setSortOrder(order)
                    },
                )
            }
        }
    }
}

@Composable
private fun SelectionBar(viewModel: FileBrowserViewModel) {
    LazyRow(Modifier.fillMaxWidth()) {
        item { TextButton({ viewModel.selectAll() }) { Text(stringResource(R.string.select_all)) } }
        item { TextButton({ viewModel.invertSelection() }) { Text(stringResource(R.string.select_invert)) } }
        item { TextButton({ viewModel.clearSelection() }) { Text(stringResource(R.string.selection_clear)) } }
        item { TextButton({ viewModel.copySelection(BrowserAction.COPY) }) { Text(stringResource(R.string.file_copy)) } }
        item { TextButton({ viewModel.copySelection(BrowserAction.MOVE) }) { Text(stringResource(R.string.file_move)) } }
        item { TextButton({ viewModel.showDeleteDialog.value = true }) { Text(stringResource(R.string.delete_title)) } }
    }
}

@Composable
private fun AddMenu(modifier: Modifier, onNewFolder: () -> Unit, onUploadFile: () -> Unit, onUploadFolder: () -> Unit) {
    val open = remember { mutableStateOf(false) }
    Box(modifier) {
        FloatingActionButton({ open.value = true }) { Icon(Icons.Filled.Add, stringResource(R.string.file_new)) }
        DropdownMenu(open.value, { open.value = false }) {
            DropdownMenuItem({ Text(stringResource(R.string.create_folder)) }, { open.value = false; onNewFolder() })
            DropdownMenuItem({ Text(stringResource(R.string.upload_file)) }, { open.value = false; onUploadFile() })
            DropdownMenuItem({ Text(stringResource(R.string.upload_folder)) }, { open.value = false; onUploadFolder() })
        }
    }
}

/** The file manager with its view model and the install dialog for tapped packages (route file_manager, FilesActivity). */
@Composable
fun FileManagerRoute(startPath: String = "/sdcard", onClose: () -> Unit) {
    val viewModel: FileBrowserViewModel = androidx.lifecycle.viewmodel.compose.viewModel()
    FileManagerScreen(viewModel, startPath, onClose, onInstall = { viewModel.installFromTv(it) })
}
