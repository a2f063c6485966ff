/*
 * Provides file-manager helpers that work on a FileBrowserViewModel: a full-width button that
 * opens its picker, a mapper that turns the user's conflict choice into a ConflictResolution, a
 * writer into its pendingEntries map, and a save launcher on its scope.
 */
package app.ui5

import adb.ConflictResolution
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.files.FileBrowserViewModel
import app.ui6.ConflictChoice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Bouton pleine largeur qui déclenche l'action du gestionnaire de fichiers. */
@Composable
fun ComposeFileManagerActions(viewModel: FileBrowserViewModel) {
    // The click lambda is remembered per viewModel, so recompositions reuse the same instance
    // until a different viewModel is passed.
    TextButton(
        onClick = remember(viewModel) { { viewModel.triggerPicker() } },
        modifier = Modifier.fillMaxWidth()
    ) {
        Icon(Icons.Default.Add, contentDescription = null)
    }
}

/** Traduit le choix de l'utilisateur en résolution et débloque la copie en attente. */
fun resolveConflict(viewModel: FileBrowserViewModel, choice: ConflictChoice, applyToAll: Boolean) {
    // Each of the three choices maps to its single or "_ALL" variant depending on applyToAll,
    // giving six possible resolutions.
    val resolution = when (choice) {
        ConflictChoice.REPLACE -> if (applyToAll) ConflictResolution.REPLACE_ALL else ConflictResolution.REPLACE
        ConflictChoice.SKIP -> if (applyToAll) ConflictResolution.SKIP_ALL else ConflictResolution.SKIP
        ConflictChoice.KEEP_BOTH -> if (applyToAll) ConflictResolution.KEEP_BOTH_ALL else ConflictResolution.KEEP_BOTH
    }
    // The resolution is delivered only while conflictResolution is still active, so a waiter that
    // has already been answered receives no second value.
    if (viewModel.conflictResolution.isActive) {
        viewModel.conflictResolution.complete(resolution)
    }
    // The dialog flag is cleared even when nothing was delivered.
    viewModel.showConflictDialog.value = false
}

/** Enregistre une entrée en attente dans le ViewModel. */
fun putPendingEntry(viewModel: FileBrowserViewModel, key: String, value: String) {
    viewModel.pendingEntries[key] = value
}

/** Lance l'enregistrement sur le thread principal. */
fun launchSave(viewModel: FileBrowserViewModel, path: String, content: String) {
    // Returns at once; saveFile runs later in a coroutine started on the Main dispatcher of the
    // viewModel's scope.
    viewModel.scope.launch(Dispatchers.Main) {
        viewModel.saveFile(path, content)
    }
}
