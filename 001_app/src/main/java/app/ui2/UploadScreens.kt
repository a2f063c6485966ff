package app.ui2

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.actions.InstallViewModel
import dev.talbera.atvtools.R

/**
 * The Install/Upload screen over a file tree (routes file_tree/install and file_tree/upload, opened by a long press on
 * the tools list's install and upload cards): add a phone folder (SAF tree) or files, tick files or whole folders, then
 * install the APK/XAPK/APKS/APKM among them or upload them under a TV folder; each row shows its status.
 */
@Composable
fun UploadScreen(upload: Boolean, vm: FileScanViewModel = viewModel { FileScanViewModel() }, install: InstallViewModel = viewModel()) {
    val context = LocalContext.current
    val pickFolder = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree(), FileLoadCallback(1, vm, context))
    val pickFiles = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments(), FileLoadCallback(0, vm, context))
    val busy = vm.isBusy()
    val selecting = vm.isSelectingMode.value
    Column(Modifier.padding(8.dp)) {
        Text(stringResource(if (upload) R.string.upload_title else R.string.install_title), style = MaterialTheme.typography.titleLarge)
        Row(Modifier.horizontalScroll(rememberScrollState())) {
            TextButton({ pickFolder.launch(null) }, Modifier.testTag("tree_pick_folder"), enabled = !busy) { Text(stringResource(R.string.folder_label)) }
            TextButton({ pickFiles.launch(arrayOf("*/*")) }, enabled = !busy) { Text("Files") }
            TextButton(ViewModelAction(vm, 3), enabled = !busy) { Text("All") }
            TextButton(ViewModelAction(vm, 4), enabled = !busy) { Text("Invert") }
            TextButton(ViewModelAction(vm, 5)) { Text(if (vm.hasDirectories()) "Collapse" else "Expand") }
            TextButton(ViewModelAction(vm, 6), enabled = !busy && vm.canUndo.value) { Text("Undo") }
            TextButton(ViewModelAction(vm, 1), enabled = !busy && vm.canRedo.value) { Text("Redo") }
            TextButton(ViewModelAction(vm, if (selecting) 0 else 2), enabled = !busy) { Text(if (selecting) stringResource(R.string.cancel) else "Select") }
            if (selecting) TextButton(SelectionAction(0, vm, remember { mutableStateOf(false) }), Modifier.testTag("tree_remove")) { Text("Remove") }
        }
        if (upload) OutlinedTextField(vm.startPath.value, { vm.startPath.value = it }, Modifier.fillMaxWidth(), label = { Text("TV folder") }, singleLine = true)
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (busy) {
                Button(ViewModelAction(vm, 9)) { Text(stringResource(R.string.cancel)) }
            } else {
                Button({ if (upload) vm.startRemoteScan(install) else vm.startScan(install, false) }, Modifier.testTag("tree_start"),
                    enabled = vm.anySelected() && vm.getItems().isNotEmpty()) {
                    Text(stringResource(if (upload) R.string.tool_upload else R.string.tool_install))
                }
            }
            if (busy) Text(" ${vm.getDepth()}/${vm.getSelectedCount()} ${vm.speedText.value}")
        }
        if (busy) UploadProgressRow(if (upload) vm.progress.floatValue else null)
        val rows = ArrayList<ActionRequest>().also { list -> vm.getItems().forEach { FileScanViewModel.addRowItems(list, vm, it, 0) } }
        LazyColumn {
            items(rows, key = { it.path }) { row -> ActionRequestItem(row, selecting, vm) }
        }
    }
    vm.splitChoice.value?.let { (analysis, answer) -> SplitChoiceDialog(analysis) { vm.splitChoice.value = null; answer.complete(it) } }
    if (vm.isSelectingAll.value) app.ui.files.ConflictDialog(vm.statusText.value, readOnly = false) { vm.isSelectingAll.value = false; vm.scanResult.complete(it) }
}

/** The running job's progress: by bytes for an upload, indeterminate for installs. */
@Composable
fun UploadProgressRow(progress: Float?) {
    if (progress == null) LinearProgressIndicator(Modifier.fillMaxWidth().padding(vertical = 4.dp))
    else LinearProgressIndicator({ progress }, Modifier.fillMaxWidth().padding(vertical = 4.dp))
}

/** One row of the tree: its tick box, name (folders expand on click; in selection mode a click marks it), status. */
@Composable
fun ActionRequestItem(row: ActionRequest, selecting: Boolean, vm: FileScanViewModel) {
    val click = {
        if (selecting) vm.toggleSelection(row.path)
        else if (row.isDirectory) vm.setItems(FileScanViewModel.mapNodeByPath(vm.getItems(), row.path) { it.copy(isExpanded = !it.isExpanded) })
    }
    val marked = if (row.isMarked) Modifier.background(MaterialTheme.colorScheme.secondaryContainer) else Modifier
    Row(marked.fillMaxWidth().clickable(onClick = click).padding(start = (row.depth * 16).dp), verticalAlignment = Alignment.CenterVertically) {
        val state = when (row.checkState) {
            CheckState.SELECTED -> ToggleableState.On
            CheckState.UNSELECTED -> ToggleableState.Off
            CheckState.INDETERMINATE -> ToggleableState.Indeterminate
        }
        TriStateCheckbox(state, { vm.expandPath(row.path) }, enabled = !vm.isBusy())
        Column(Modifier.weight(1f)) {
            Text((if (row.isDirectory) (if (row.isExpanded) "▾ " else "▸ ") else "") + row.name)
            if (row.status != DownloadStatus.PENDING || row.errorMessage != null) {
                Text(row.status.name + (row.errorMessage?.let { ": $it" } ?: ""), style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** A bundle's splits: required ones stay ticked; OK installs the ticked ones, dismissing skips the bundle. */
@Composable
fun SplitChoiceDialog(analysis: ApksAnalysisResult, onAnswer: (Pair<Boolean, List<ApkFileItem>?>) -> Unit) {
    val files = remember(analysis) { mutableStateOf(analysis.allFiles) }
    AlertDialog(
        onDismissRequest = { onAnswer(false to null) },
        text = {
            LazyColumn {
                items(files.value) { split ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(split.isSelected, { on -> files.value = files.value.map { if (it == split) it.copy(isSelected = on) else it } }, enabled = !split.isRequired)
                        Text(split.title)
                    }
                }
            }
        },
        confirmButton = { TextButton({ onAnswer(true to files.value) }, Modifier.testTag("split_ok")) { Text(stringResource(R.string.tool_install)) } },
        dismissButton = { TextButton({ onAnswer(false to null) }) { Text(stringResource(R.string.conflict_skip)) } },
    )
}
