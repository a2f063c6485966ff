/*
 * Finishes a rename from fileRowRenameTask by clearing the processing and rename flags, then
 * calling the dropdown callback. It shows an error message through the toast controller only when
 * the rename failed.
 */
package dev.talbera.atvtools.screens.main.files

import android.content.Context
import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.R
import dev.talbera.atvtools.utils.ToastController
import dev.talbera.atvtools.utils.SnackbarState

suspend fun fileRowRenameDone(
    onDropdownClick: () -> Unit,
    success: Boolean,
    context: Context,
    newNameProcessing: MutableState<Boolean>,
    renameFile: MutableState<Boolean>,
    toastHandler: Lazy<ToastController>,
) {
    newNameProcessing.value = false
    renameFile.value = false
    onDropdownClick()

    if (!success) {
        toastHandler.value.show(SnackbarState.ERROR, context.getString(R.string.file_rename_failed))
    }
}
