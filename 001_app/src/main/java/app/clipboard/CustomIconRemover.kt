/*
 * Deletes one icon file, reloads the list state from its directory and resets the selection if it
 * named that file.
 */
package app.clipboard

import java.io.File
import androidx.compose.runtime.MutableState

private class CustomIconRemover(
    private val file: File,
    private val directory: File,
    private val filesState: MutableState<List<File>>,
    private val selectedName: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        file.delete()
        // Listing runs after the delete so the deleted file drops out; a null listing becomes an
        // empty list.
        filesState.value = directory.listFiles()?.toList() ?: emptyList<File>()
        if (selectedName.value == file.name) {
            selectedName.value = "df"
        }
    }
}
