/*
 * Shows a row of icon buttons for one package that open an actions menu and, depending on shared
 * flags, a progress dialog, loading indicators, a notice, a confirmation dialog and a file-name
 * dialog. All of that UI state lives in remembered MutableState holders created once here and
 * handed by reference to helpers such as AppMenuItems, openDetails and startFileTransfer, which
 * flip them to move between steps. On recomposition the screen reads those holders back to decide
 * which overlay to draw. One TaskLauncher is kept across recompositions so the progress dialog can
 * cancel the task it was given.
 */
package app.ui6

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import components.LoadingIndicator
import dev.talbera.atvtools.App
import dialogs.NoticeDialog
import java.io.File
import kotlinx.coroutines.flow.StateFlow
import model.PackageModel
import org.kodein.di.compose.rememberInstance
import progress.ProgressDialog
import progress.ProgressType
import app.toast.ToastHandler
import app.ui2.PendingItem

/**
 * The callbacks are passed through to helpers, except onDismiss, which runs here when the overflow
 * button is pressed, before the menu opens.
 */
@Composable
fun DownloadScreen(
    item: PackageModel,
    flow: StateFlow<List<PackageModel>>,
    showProgress: Boolean,
    viewModel: AppsViewModel,
    onDismiss: () -> Unit,
    onSettings: () -> Unit,
    onRetry: () -> Unit,
    onOpen: () -> Unit
) {
    // Collected so the menu can look up the latest copy of the item by package name.
    val listState by flow.collectAsState()
    // Serves both as the dropdown's expanded flag and as the key that decides which copy of the
    // item is used.
    val matchFound = remember { mutableStateOf(false) }
    // While the menu is open, use the up-to-date copy of the item from the list
    val current = remember(matchFound.value) {
        // Because the remember key is only this flag, the lookup runs when the flag changes and
        // uses the list as it is at that moment; opening the menu for package X picks the list
        // entry whose packageName is X, or falls back to the passed item if none matches.
        if (matchFound.value) {
            listState.firstOrNull { it.packageName == item.packageName } ?: item
        } else {
            // When the menu closes, current reverts to the item passed in.
            item
        }
    }

    val downloadOpen = remember { mutableStateOf(false) }
    val progressVisible = remember { mutableStateOf(false) }
    val showInfo = remember { mutableStateOf(false) }
    val downloadType = remember { mutableStateOf(DownloadType.NONE) }
    val apkFile = remember { mutableStateOf<File?>(null) }
    val fileWritable = remember { mutableStateOf(false) }
    val nameState = remember { mutableStateOf(false) }
    // Remembered so that cancel in the progress dialog reaches the same launcher that
    // startFileTransfer is given.
    val taskLauncher = remember { TaskLauncher() }
    val pendingItem = remember { mutableStateOf(PendingItem()) }
    val pendingFile = remember { mutableStateOf<String?>(null) }
    val label = remember { mutableStateOf("") }
    // Index and total both start at 1 and are only read here by the progress dialog; the helpers
    // that receive them change them.
    val currentIndex = remember { mutableIntStateOf(1) }
    val totalCount = remember { mutableIntStateOf(1) }
    val toastHandler: ToastHandler by rememberInstance()
    // Read from the app-wide preferences as lifecycle-aware state; the Info button passes its
    // current value to openDetails, while the menu items get the State itself.
    val settings = App.instance.preferences.settings.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val status = viewModel.status.collectAsState()

    Box {
        Row {
            if (showProgress) {
                // This button exists only while showProgress is true.
                IconButton(onClick = {
                    openDetails(settings.value, matchFound, showInfo, downloadType, downloadOpen)
                }) {
                    Icon(Icons.Default.Info, contentDescription = null)
                }
            }
            // Focus is cleared and onDismiss called before the flag is set, so the caller's
            // dismiss handling runs before the menu opens.
            IconButton(onClick = {
                focusManager.clearFocus()
                onDismiss()
                matchFound.value = true
            }) {
                Icon(Icons.Default.MoreVert, contentDescription = null)
            }
        }

        // IntrinsicSize.Max makes the menu as wide as its widest item; dismissing it closes the
        // menu and clears focus again.
        DropdownMenu(
            expanded = matchFound.value,
            onDismissRequest = {
                matchFound.value = false
                focusManager.clearFocus()
            },
            modifier = Modifier.width(IntrinsicSize.Max)
        ) {
            // Receives every state holder, so a menu choice can open any of the dialogs below by
            // setting its flag.
            AppMenuItems(
                context, current, toastHandler, onOpen, settings, onRetry, taskLauncher, viewModel,
                matchFound, showInfo, nameState, apkFile, fileWritable, progressVisible, downloadType,
                label, currentIndex, totalCount, pendingItem, pendingFile, downloadOpen
            )
        }

        // progressVisible alone decides whether anything shows; downloadType then picks the full
        // progress dialog for DOWNLOAD and a bare loading indicator for every other type.
        if (progressVisible.value) {
            if (downloadType.value == DownloadType.DOWNLOAD) {
                // Cancel stops the running task, hides the dialog and resets the pending item and
                // file to their defaults, so a later run does not show the previous ones; a null
                // pendingFile is shown as an empty message.
                ProgressDialog(
                    type = ProgressType.DOWNLOAD,
                    title = label.value,
                    current = currentIndex.intValue,
                    total = totalCount.intValue,
                    onCancel = {
                        taskLauncher.cancel()
                        progressVisible.value = false
                        pendingItem.value = PendingItem()
                        pendingFile.value = null
                    },
                    item = pendingItem.value,
                    message = pendingFile.value ?: ""
                )
            } else {
                LoadingIndicator(0f, 0f, 0f, 0f, 0f, 0f)
            }
        }

        // Driven by its own flag, independent of the progress state, so it can appear alongside
        // it.
        if (nameState.value) {
            LoadingIndicator(0f, 0f, 0f, 0f, 0f, 0f)
        }

        if (showInfo.value) {
            NoticeDialog(onDismissRequest = { showInfo.value = false })
        }

        // The confirm button receives the view model status, the flags it may change, the current
        // item and onSettings; cancel only clears downloadOpen.
        if (downloadOpen.value) {
            AlertDialog(
                onDismissRequest = { downloadOpen.value = false },
                confirmButton = {
                    DetailsConfirmButton(
                        toastHandler, status, downloadOpen, progressVisible, downloadType, current, onSettings
                    )
                },
                dismissButton = {
                    TextButton(onClick = { downloadOpen.value = false }) {
                        Text(stringResource(android.R.string.cancel))
                    }
                },
                title = { Text(stringResource(android.R.string.dialog_alert_title)) },
                text = { DetailsText(current, downloadType) }
            )
        }

        // Both checks sit in one condition, so the !! reads below run only after apkFile was seen
        // non-null; dismissing clears only fileWritable and leaves apkFile set.
        if (fileWritable.value && apkFile.value != null) {
            // Overwrite is offered only when the existing file reports itself writable; on confirm
            // the entered name and overwrite choice go to startFileTransfer together with the
            // progress holders.
            FileNameDialog(
                fileName = apkFile.value!!.name,
                mode = 1,
                canOverwrite = apkFile.value!!.canWrite(),
                onConfirm = { fileName, overwrite ->
                    startFileTransfer(
                        context, taskLauncher, fileWritable, apkFile, progressVisible, downloadType, label,
                        currentIndex, totalCount, pendingItem, current, toastHandler, pendingFile,
                        fileName, overwrite
                    )
                },
                onDismiss = { fileWritable.value = false }
            )
        }
    }
}
