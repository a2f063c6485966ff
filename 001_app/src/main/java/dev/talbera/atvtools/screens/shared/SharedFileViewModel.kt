package dev.talbera.atvtools.screens.shared

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.ui2.ApkInstaller2
import app.ui2.FileError
import dev.talbera.atvtools.App
import dev.talbera.atvtools.screens.main.tools.ProcessingFilesAction
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** One file shared to the app, with where its upload or install stands. */
data class SharedFileItem(val uri: Uri, val name: String, val status: FileProcessingStatus, val error: String?)

/** Files shared to the app from other apps: each is uploaded to the TV's Download folder or installed on the TV. */
class SharedFileViewModel : ViewModel() {
    val fileItems = mutableStateOf<List<SharedFileItem>>(emptyList())

    fun isProcessingComplete() = fileItems.value.isNotEmpty() &&
        fileItems.value.all { it.status == FileProcessingStatus.SUCCESS || it.status == FileProcessingStatus.FAILED }

    fun hasErrors() = fileItems.value.any { it.status == FileProcessingStatus.FAILED }

    private fun set(index: Int, status: FileProcessingStatus, error: String? = null) {
        fileItems.value = fileItems.value.toMutableList().also { it[index] = it[index].copy(status = status, error = error) }
    }

    /** INSTALL puts each file through the install engine; ВЫГРУЗКА (upload) pushes it to /sdcard/Download. */
    suspend fun processFiles(action: ProcessingFilesAction) {
        val context = App.context
        fileItems.value.indices.forEach { index ->
            val item = fileItems.value[index]
            set(index, FileProcessingStatus.PROCESSING)
            val local = File(context.cacheDir, "atvtools/${item.name}").apply { parentFile?.mkdirs() }
            val errors = ArrayList<FileError>()
            val ok = withContext(Dispatchers.IO) {
                try {
                    context.contentResolver.openInputStream(item.uri)!!.use { i -> local.outputStream().use { i.copyTo(it) } }
                    if (action == ProcessingFilesAction.INSTALL) ApkInstaller2.installFile(context, local.path, errors)
                    else {
                        App.adb.runShell("mkdir -p /sdcard/Download", false)
                        App.adb.push(local, "/sdcard/Download/${item.name}")
                    }
                } catch (e: Exception) {
                    errors.add(FileError(item.name, e.message ?: e.toString()))
                    false
                } finally {
                    local.delete()
                }
            }
            set(index, if (ok) FileProcessingStatus.SUCCESS else FileProcessingStatus.FAILED, errors.firstOrNull()?.errorMessage)
        }
    }
}
