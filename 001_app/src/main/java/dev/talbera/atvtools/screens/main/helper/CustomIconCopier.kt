package dev.talbera.atvtools.screens.main.helper

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.runtime.MutableState
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun customIconCopier(
    scope: CoroutineScope,
    context: Context,
    uri: Uri,
    onIconSelected: (String) -> Unit,
    onDismissRequest: () -> Unit,
    showLoading: MutableState<Boolean>,
) {
    // mkdirs leaves an existing folder in place, so repeated picks reuse it.
    val iconsDir = File(context.filesDir, "custom_icons").apply { mkdirs() }

    fun getFileNameFromUri(uri: Uri): String {
        var name: String? = null

        context.contentResolver.query(uri, null, null, null, null)?.use {
            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            it.moveToFirst()
            // Keep only the last path segment so the copy stays inside the icons folder
            name = it.getString(nameIndex)?.let { displayName -> File(displayName).name }
        }
        // The timestamp name is used when the provider returns no cursor or no display name.
        return name ?: "icon_${System.currentTimeMillis()}"
    }

    // This is null if the provider gives no stream or any step throws, and that includes a
    // file-name lookup that throws.
    val customIconName = try {
        val fileName = getFileNameFromUri(uri)
        context.contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(File(iconsDir, fileName)).use { output ->
                input.copyTo(output)
            }
            // The name is returned only after the streams close, so the file is complete.
            fileName
        }
    } catch (_: Exception) {
        null
    }
    showLoading.value = false
    if (customIconName != null) {
        // Only the bare file name is passed on, so the receiver must resolve it against
        // custom_icons.
        onIconSelected("cachefile://$customIconName")
        onDismissRequest()
    } else {
        scope.launch(Dispatchers.Main) {
            iconPickerErrorToast(context)
        }
    }
}
