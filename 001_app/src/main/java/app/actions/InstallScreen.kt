package app.actions

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import dev.talbera.atvtools.R

/**
 * The install screen (route install, opened by the tools list's install card): pick APK, XAPK, APKS or APKM files, a
 * folder or one of the phone's own apps, tap a bundle to choose its splits, then install all; each file shows PENDING, PROCESSING, SUCCESS
 * or FAILED.
 */
@Composable
fun InstallScreen(vm: InstallViewModel = viewModel()) {
    val pickFiles = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { vm.addUris(it) }
    val pickFolder = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { it?.let(vm::addFolder) }
    val phoneApps = remember { mutableStateOf<List<InstallItem>?>(null) }
    phoneApps.value?.let { apps ->
        AlertDialog(onDismissRequest = { phoneApps.value = null }, confirmButton = {}, text = {
            LazyColumn { items(apps) { app -> Text(app.name, Modifier.fillMaxWidth().clickable { vm.items.add(app); phoneApps.value = null }.padding(8.dp)) } }
        })
    }
    Column(Modifier.padding(8.dp)) {
        Text(stringResource(R.string.tool_install))
        Row {
            Button({ pickFiles.launch(arrayOf("application/vnd.android.package-archive", "application/octet-stream", "application/zip")) },
                Modifier.padding(4.dp).testTag("install_pick_files")) { Text("Files") }
            Button({ pickFolder.launch(null) }, Modifier.padding(4.dp)) { Text("Folder") }
            Button({ phoneApps.value = vm.phoneApps() }, Modifier.padding(4.dp)) { Text("Phone apps") }
            Button({ vm.installAll() }, Modifier.padding(4.dp).testTag("install_start"), enabled = !vm.isBusy.value && vm.items.isNotEmpty()) {
                Text(stringResource(R.string.tool_install))
            }
        }
        if (vm.isBusy.value) LinearProgressIndicator(Modifier.fillMaxWidth())
        LazyColumn {
            itemsIndexed(vm.items) { index, item ->
                Column(Modifier.fillMaxWidth().clickable { vm.analyzeItem(index) }.padding(8.dp)) {
                    Text(item.name)
                    Text(listOf("PENDING", "PROCESSING", "SUCCESS", "FAILED")[item.status] + if (item.message.isNotEmpty()) ": ${item.message}" else "")
                    item.splits?.forEach { split ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(split.isSelected, { vm.toggleSplit(index, split) }, enabled = !split.isRequired)
                            Text(split.title)
                        }
                    }
                }
            }
        }
    }
}
