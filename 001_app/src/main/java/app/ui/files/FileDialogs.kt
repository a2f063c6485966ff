package app.ui.files

import adb.ConflictResolution
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import dev.talbera.atvtools.R

/** A dialog of title, body and the two buttons (rename, new folder). */
@Composable
fun GenericMenuDialog(
    title: @Composable () -> Unit,
    text: @Composable () -> Unit,
    dismissButton: @Composable () -> Unit,
    confirmButton: @Composable () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(onDismissRequest = onDismiss, confirmButton = confirmButton, dismissButton = dismissButton, title = title, text = text)
}

/** The delete confirmation card (SelectedSetContent) in a dialog; busy while rm runs. */
@Composable
fun DeleteConfirmDialog(selected: Set<*>, onConfirm: () -> Unit, onDismiss: () -> Unit, busy: Boolean) {
    Dialog(onDismissRequest = onDismiss) {
        SelectedSetContent(selected, rememberScrollState(), onDismiss, busy, onConfirm)
    }
}

/** A download's local file exists: replace, skip or keep both (each also for all), or cancel. */
@Composable
fun DownloadConflictDialog(task: DownloadTask, readOnly: Boolean, onAnswer: (ConflictResolution) -> Unit) =
    ConflictDialog(task.localFile.name, readOnly, onAnswer)

/**
 * A transfer's target [name] exists (a download's local file, an upload's file on the TV): replace
 * (not offered when [readOnly]), skip or keep both, each also for all, or cancel.
 */
@Composable
fun ConflictDialog(name: String, readOnly: Boolean, onAnswer: (ConflictResolution) -> Unit) {
    val forAll = remember { mutableStateOf(false) }
    fun answer(one: ConflictResolution, all: ConflictResolution) = onAnswer(if (forAll.value) all else one)
    AlertDialog(
        onDismissRequest = { onAnswer(ConflictResolution.CANCEL) },
        title = { Text(name) },
        text = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(forAll.value, { forAll.value = it })
                Text(stringResource(R.string.conflict_apply_all))
            }
        },
        confirmButton = {
            Column {
                if (!readOnly) {
                    TextButton({ answer(ConflictResolution.REPLACE, ConflictResolution.REPLACE_ALL) }) { Text(stringResource(R.string.conflict_replace)) }
                }
                TextButton({ answer(ConflictResolution.SKIP, ConflictResolution.SKIP_ALL) }) { Text(stringResource(R.string.conflict_skip)) }
                TextButton({ answer(ConflictResolution.KEEP_BOTH, ConflictResolution.KEEP_BOTH_ALL) }) { Text(stringResource(R.string.conflict_keep_both)) }
                TextButton({ onAnswer(ConflictResolution.CANCEL) }) { Text(stringResource(android.R.string.cancel)) }
            }
        },
    )
}
