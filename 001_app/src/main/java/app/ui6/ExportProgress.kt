package app.ui6

import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bridge.PackageModel
import app.ui2.PendingItem
import app.ui2.ProgressNotifier
import dev.talbera.atvtools.App
import dev.talbera.atvtools.DeviceForegroundService
import dev.talbera.atvtools.R
import dev.talbera.atvtools.utils.ToastController
import java.io.File
import logging.Logger

/** The export of one app's APK(s) to Download/: the file-exists question, then the progress until done or cancelled. */
class ExportState {
    val existing = mutableStateOf<File?>(null)
    val progressVisible = mutableStateOf(false)
    val label = mutableStateOf("")
    val pending = mutableStateOf(PendingItem())
    val message = mutableStateOf("")
    val launcher = TaskLauncher()

    /** "<label>_<version>" with spaces as "_", ".apks" when the package has several splits. */
    fun start(pkg: PackageModel, context: Context) {
        if (launcher.job?.isActive == true) return
        launcher.launch {
            val paths = App.shell.execute("pm path " + pkg.packageName, true)?.text.orEmpty()
                .lines().count { it.startsWith("package:") && it.substringAfter("package:").isNotBlank() }
            val name = pkg.label.replace(" ", "_") + "_" + pkg.versionName
            val file = File(Environment.getExternalStorageDirectory().path + "/Download/", name + if (paths > 1) ".apks" else ".apk")
            if (file.exists()) existing.value = file else transfer(pkg, file, context)
        }
    }

    fun transfer(pkg: PackageModel, file: File, context: Context) {
        existing.value = null
        label.value = file.name
        pending.value = PendingItem(name = file.name)
        progressVisible.value = true
        ProgressNotifier.update(isRunning = true, progress = 0f, current = 0L, total = 0L, index = 0, totalCount = 1, name = file.name)
        ProgressNotifier.cancelAction = { cancel() }
        try {
            context.startForegroundService(Intent(context, DeviceForegroundService::class.java).setAction("dev.talbera.atvtools.ACTION_MONITOR_DOWNLOAD"))
        } catch (e: Exception) {
            Logger.e(e)
        }
        launcher.launch {
            try {
                file.parentFile?.mkdirs()
                ApkSplitExporter(pkg, { message.value = it }, file, ToastController(context)) { p ->
                    val progress = p as adb.FileProgress
                    pending.value = PendingItem(progress.speed, progress.downloadedBytes, progress.totalBytes, file.name)
                    ProgressNotifier.update(progress = progress.percentage.toFloat(), current = progress.downloadedBytes,
                        total = progress.totalBytes, speed = progress.speed)
                }.export()
            } finally {
                progressVisible.value = false
                ProgressNotifier.reset()
            }
        }
    }

    fun cancel() {
        launcher.cancel()
        progressVisible.value = false
        pending.value = PendingItem()
        message.value = ""
    }
}

/** The export's dialogs: a new name (or replace) when the file is already there, then the progress with Cancel. */
@Composable
fun ExportDialogs(state: ExportState, pkg: PackageModel, context: Context) {
    state.existing.value?.let { file ->
        val name = remember(file) { mutableStateOf(file.name) }
        val replace = name.value == file.name
        AlertDialog(
            onDismissRequest = { state.existing.value = null },
            title = { ConflictDialogTitle() },
            text = { PackageDialogText(name, file.name) },
            confirmButton = {
                TextButton(enabled = if (replace) file.canWrite() else name.value.isNotBlank(), onClick = {
                    state.transfer(pkg, File(file.parentFile, name.value), context)
                }) { Text(if (replace) stringResource(R.string.conflict_replace) else stringResource(android.R.string.ok)) }
            },
            dismissButton = { TextButton(onClick = { state.existing.value = null }) { Text(stringResource(android.R.string.cancel)) } }
        )
    }
    if (state.progressVisible.value) {
        val item = state.pending.value
        AlertDialog(
            onDismissRequest = {},
            modifier = Modifier.testTag("export_progress"),
            title = { Text(stringResource(R.string.download_progress)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(state.label.value)
                    if (item.total > 0) LinearProgressIndicator(progress = { item.current.toFloat() / item.total }, Modifier.fillMaxWidth())
                    else LinearProgressIndicator(Modifier.fillMaxWidth())
                    Text("${item.current / 1024} / ${item.total / 1024} KB" + if (item.speed > 0) " · ${item.speed / 1024} KB/s" else "")
                    if (state.message.value.isNotEmpty()) Text(state.message.value)
                }
            },
            confirmButton = { TextButton(onClick = { state.cancel() }) { Text(stringResource(android.R.string.cancel)) } }
        )
    }
}
