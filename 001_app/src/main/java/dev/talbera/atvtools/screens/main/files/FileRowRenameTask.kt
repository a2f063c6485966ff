/*
 * Renames a file by running mv over the app's ADB shell connection, with both paths single-quoted.
 * The processing flag stays set until the result goes to fileRowRenameDone, which runs on the main
 * thread after a one-second wait.
 */
package dev.talbera.atvtools.screens.main.files

import android.content.Context
import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.App
import dev.talbera.atvtools.api.FileModel
import dev.talbera.atvtools.utils.ToastController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger

// Wraps a value in single quotes so the shell takes it literally.
private fun shellQuote(value: String): String = "'" + value.replace("'", "'\\''") + "'"

suspend fun fileRowRenameTask(
    file: FileModel,
    newNameProcessing: MutableState<Boolean>,
    newFileName: MutableState<String>,
    onDropdownClick: () -> Unit,
    context: Context,
    renameFile: MutableState<Boolean>,
    toastHandler: Lazy<ToastController>,
) {
    newNameProcessing.value = true
    // The target is the parent path plus the typed name; a name such as a'b becomes 'a'\''b', so a
    // quote can't end the argument early.
    val command = "mv ${shellQuote(file.path)} ${shellQuote("${file.parentPath}/${newFileName.value}")}"

    var output = false
    // If shell returns null, output stays false and the rename is reported as failed.
    App.adbConnection.shell(command, true)?.let {
        Logger.log(command)
        Logger.log(it.a())
        Logger.log("Exit code: ${it.b}")
        output = it.b == 0
    }

    delay(1000L)
    withContext(Dispatchers.Main) {
        fileRowRenameDone(onDropdownClick, output, context, newNameProcessing, renameFile,toastHandler)
    }
}
