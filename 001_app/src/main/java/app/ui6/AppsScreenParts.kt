package app.ui6

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import app.bridge.PackageModel
import coil.compose.AsyncImage
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import dev.talbera.atvtools.api.iconUrl
import dev.talbera.atvtools.screens.main.apps.AppsAction
import dev.talbera.atvtools.screens.main.apps.SelectionTopBarViewModel
import dev.talbera.atvtools.screens.main.tools.ProcessingFilesAction
import androidx.lifecycle.viewmodel.compose.viewModel
import dev.talbera.atvtools.screens.main.apps.downloadAppAndCloseDialog
import dev.talbera.atvtools.screens.main.apps.chooseActionAndReport
import dev.talbera.atvtools.utils.ToastController
import kotlinx.coroutines.flow.StateFlow

/** Sizes shared by the apps list's chips and search field. */
object ItemDimens {
    val cornerRadius = 8.dp
    val borderWidth = 1.dp
    val horizontalPadding = 12.dp
    val iconSize = 18.dp
    val searchCornerRadius = 24.dp
    val searchTextSize = 16.sp
}

@Composable
fun OnLifecycleEvent(owner: LifecycleOwner, onEvent: (Lifecycle.Event) -> Unit) {
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event -> onEvent(event) }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}

@Composable
fun SelectionBadge(selection: State<Set<String>>) {
    BadgedBox(badge = { if (selection.value.isNotEmpty()) Badge { Text(selection.value.size.toString()) } }) {
        Icon(Icons.Filled.FilterList, contentDescription = "Options")
    }
}

/** Tab 0 is all users, then one tab per user id. */
@Composable
fun UserTabs(viewModel: AppsViewModel, selectedUser: State<String?>, users: State<List<String>>) {
    Tab(selected = selectedUser.value == null, onClick = { viewModel.selectUser(null) }, text = { Text("All users") })
    users.value.forEach { user ->
        Tab(selected = selectedUser.value == user, onClick = { viewModel.selectUser(user) }, text = { Text("User $user") })
    }
}

@Composable
fun RetryLabel() = Text("Retry")

@Composable
fun LoadingOverlay(start: Float, top: Float, end: Float, bottom: Float, width: Float, height: Float) {
    Box(Modifier.fillMaxSize().padding(start.dp, top.dp, end.dp, bottom.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
fun PackageDialogTitle() = Text("Add shortcut to the home screen")

@Composable
fun PackageDialogText(text: MutableState<String>, initial: String) {
    OutlinedTextField(value = text.value, onValueChange = { text.value = it }, singleLine = true, label = { Text(initial) })
}

@Composable
fun ConflictDialogTitle() = Text("File already exists")

@Composable
fun ConflictChoiceContent(
    title: String,
    choices: List<Pair<ConflictAction, Int>>,
    single: Boolean,
    preferReplace: Boolean,
    choice: MutableState<ConflictAction>,
    applyToAll: MutableState<Boolean>
) {
    Column {
        Text(title)
        choices.forEach { (action, label) ->
            Row(Modifier.selectable(choice.value == action) { choice.value = action }, verticalAlignment = Alignment.CenterVertically) {
                RadioButton(selected = choice.value == action, onClick = { choice.value = action })
                Text(App.context.getString(label))
            }
        }
        if (!single) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = applyToAll.value, onCheckedChange = { applyToAll.value = it })
                Text("Apply to all")
            }
        }
    }
}

@Composable
fun SearchDecoration(
    interactionSource: MutableInteractionSource,
    text: MutableState<String>,
    placeholder: String,
    onValueChange: (String) -> Unit,
    focusManager: FocusManager,
    innerTextField: @Composable () -> Unit
) {
    Row(Modifier.padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.weight(1f)) {
            if (text.value.isEmpty()) Text(placeholder, color = MaterialTheme.colorScheme.onSurfaceVariant)
            innerTextField()
        }
        if (text.value.isNotEmpty()) {
            IconButton(onClick = {
                text.value = ""
                onValueChange("")
                focusManager.clearFocus()
            }, modifier = Modifier.size(24.dp)) { Icon(Icons.Filled.Clear, contentDescription = "Clear") }
        }
    }
}

/**
 * The selection sheet: the filters (each toggles off its counterpart), the sort fields (choosing
 * the active one reverses it), and the bulk actions on the selected apps.
 */
@Composable
fun SelectionSheetContent(
    viewModel: AppsViewModel,
    selection: State<Set<String>>,
    options: State<Set<AppFilter>>,
    busy: State<Boolean>
) {
    val sort by viewModel.nameState.collectAsState()
    val reverse by viewModel.settingsState.collectAsState()
    val context = androidx.compose.ui.platform.LocalContext.current
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Filters", style = MaterialTheme.typography.titleMedium)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            AppFilter.entries.forEach { filter ->
                LabeledIconItem(filter.label(), filter in options.value, Icons.Filled.Apps) { viewModel.setFilter(filter) }
            }
        }
        Text(App.context.getString(R.string.sort_by), style = MaterialTheme.typography.titleMedium)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            SortField.entries.forEach { field ->
                CheckableItemRow(field == sort, !reverse, field.label(), Icons.Filled.FilterList) { viewModel.setLabel(field) }
            }
        }
        Text("Selected: ${selection.value.size}", style = MaterialTheme.typography.titleMedium)
        val progress: SelectionTopBarViewModel = viewModel()
        val confirm = remember { mutableStateOf<Pair<AppsAction, ProcessingFilesAction>?>(null) }
        if (busy.value) {
            Text("${progress.doneCount.value}/${progress.totalCount.value} ${progress.currentLabel.value}")
            CircularProgressIndicator()
        } else if (selection.value.isNotEmpty()) {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                listOf(
                    Triple(AppsAction.UNINSTALL, ProcessingFilesAction.UNINSTALL, "Uninstall"),
                    Triple(AppsAction.FORCE_STOP, ProcessingFilesAction.STOP, "Force stop"),
                    Triple(AppsAction.DISABLE, ProcessingFilesAction.DISABLE, "Disable"),
                ).forEach { (action, kind, label) ->
                    Button(onClick = { confirm.value = action to kind }) { Text(label) }
                }
            }
        }
        confirm.value?.let { (action, kind) ->
            AlertDialog(
                onDismissRequest = { confirm.value = null },
                text = { Text(stringResource(action.confirmationText)) },
                confirmButton = {
                    TextButton(onClick = {
                        confirm.value = null
                        viewModel.runBulkAction(progress, action, kind, context)
                    }) { Text(stringResource(android.R.string.ok)) }
                },
                dismissButton = { TextButton(onClick = { confirm.value = null }) { Text(stringResource(android.R.string.cancel)) } }
            )
        }
        if (progress.hasFailures.value) {
            Text("Failed: " + progress.failedLabels.joinToString(), color = MaterialTheme.colorScheme.error)
        }
    }
}

private fun AppFilter.label() = name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }

private fun SortField.label() = name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }

/** The rows of the apps list, in the filtered and sorted order. */
fun LazyListScope.appListItems(
    apps: State<List<PackageModel>>,
    viewModel: AppsViewModel,
    context: Context,
    navController: NavHostController,
    selectedUser: State<String?>,
    favorites: State<Set<String>>,
    selection: State<Set<String>>,
    dialogPackage: MutableState<PackageModel?>
) {
    items(apps.value, key = { it.packageName }) { pkg ->
        val menu = remember { mutableStateOf(false) }
        AppActionsScreen(
            pkg = pkg,
            flow = viewModel.favorites,
            enabled = pkg.packageName in selection.value,
            shape = RoundedCornerShape(10.dp),
            showActions = menu.value,
            isLoading = selection.value.isNotEmpty(),
            viewModel = viewModel,
            onSettingsClick = { menu.value = true },
            onChannelsClick = { menu.value = false },
            onFileManagerClick = {
                menu.value = false
                navController.navigate("apps/permissions/${pkg.packageName}?userId=${selectedUser.value ?: ""}")
            },
            onItemClick = {
                menu.value = false
                dialogPackage.value = pkg
            },
            onSortChange = { viewModel.toggleSelection(pkg) },
            onRefresh = { menu.value = false }
        )
    }
}

/**
 * One row: the icon from the server, the label (or package name), version and state, a check box
 * in selection mode, and the app's action menu.
 */
@Composable
fun AppListContent(
    pkg: PackageModel,
    selectionMode: Boolean,
    selected: Boolean,
    onToggleSelection: () -> Unit,
    running: StateFlow<Any?>,
    showActions: Boolean,
    viewModel: AppsViewModel,
    onDismissMenu: () -> Unit,
    onPermissions: () -> Unit,
    onPinShortcut: () -> Unit,
    onActionDone: () -> Unit,
    lastClickTime: MutableLongState,
    labelMode: State<AppLabelMode>,
    context: Context
) {
    val runningSet by running.collectAsState()
    val chosenAction = remember { mutableStateOf(AppsAction.NONE) }
    val openDialog = remember { mutableStateOf(false) }
    val export = remember { ExportState() }
    val confirm = { action: AppsAction ->
        chosenAction.value = action
        openDialog.value = true
    }
    val isRunning = (runningSet as? Set<*>)?.contains(pkg.packageName) == true
    Row(Modifier.fillMaxWidth().padding(8.dp).testTag("app_" + pkg.packageName), verticalAlignment = Alignment.CenterVertically) {
        if (selectionMode) Checkbox(checked = selected, onCheckedChange = { onToggleSelection() })
        AsyncImage(model = App.iconUrl(pkg.packageName), contentDescription = null, modifier = Modifier.size(40.dp))
        Spacer(Modifier.size(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                if (labelMode.value == AppLabelMode.NAME) pkg.label else pkg.packageName,
                style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis
            )
            val state = when {
                pkg.isUninstalled -> "Uninstalled"
                !pkg.isEnabled -> "Disabled"
                else -> pkg.versionName ?: ""
            }
            Text("${pkg.packageName} · $state", style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        if (isRunning) Icon(Icons.Filled.CheckCircle, contentDescription = "Running", tint = Color(0xFF4CAF50), modifier = Modifier.size(16.dp))
        Box {
            DropdownMenu(expanded = showActions, onDismissRequest = onDismissMenu) {
                AppMenuItems(pkg, context, onDismissMenu, onPermissions, onPinShortcut, confirm, export)
            }
        }
    }
    // The confirm dialog stays until the action has run; the result is reported and the list refreshed.
    if (openDialog.value) {
        val launcher = remember { TaskLauncher() }
        AlertDialog(
            onDismissRequest = { openDialog.value = false },
            title = { Text(pkg.label) },
            text = { Text(stringResource(chosenAction.value.confirmationText)) },
            confirmButton = {
                TextButton(enabled = launcher.job?.isActive != true, onClick = {
                    launcher.launch {
                        chooseActionAndReport(pkg, chosenAction, { onActionDone(); viewModel.refresh(true) }, openDialog, lazy { ToastController(context) }, viewModel::runAction)
                    }
                }) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = { TextButton(onClick = { openDialog.value = false }) { Text(stringResource(android.R.string.cancel)) } }
        )
    }
    ExportDialogs(export, pkg, context)
}

/** The per-app actions, each run over ADB on the TV (or on the phone for copy and shortcut). */
@Composable
private fun AppMenuItems(
    pkg: PackageModel,
    context: Context,
    onDismiss: () -> Unit,
    onPermissions: () -> Unit,
    onPinShortcut: () -> Unit,
    confirm: (AppsAction) -> Unit,
    export: ExportState
) {
    val launcher = remember { TaskLauncher() }
    val action = @Composable { label: String, type: AppsAction ->
        DropdownMenuItem(text = { Text(label) }, onClick = {
            onDismiss()
            confirm(type)
        })
    }
    val shell = @Composable { label: String, job: suspend () -> Unit ->
        DropdownMenuItem(text = { Text(label) }, onClick = {
            onDismiss()
            launcher.launch { job() }
        })
    }
    if (pkg.isUninstalled) {
        action("Reinstall", AppsAction.REINSTALL)
    } else {
        if (!pkg.launchPoint.isNullOrEmpty()) shell("Launch") { StartActivityCoroutine(pkg)() }
        action("Force stop", AppsAction.FORCE_STOP)
        action("Clear data", AppsAction.CLEAR_DATA)
        if (pkg.isEnabled) action("Disable", AppsAction.DISABLE) else action("Enable", AppsAction.ENABLE)
        action("Uninstall", AppsAction.UNINSTALL)
    }
    shell("App settings") { OpenAppSettings(pkg).open() }
    shell("Store page") { OpenStorePage(pkg).open() }
    DropdownMenuItem(text = { Text("Copy package name") }, onClick = {
        onDismiss()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("packageName", pkg.packageName))
    })
    DropdownMenuItem(text = { Text("Export APK") }, onClick = {
        onDismiss()
        export.start(pkg, context)
    })
    shell("Download APK") {
        downloadAppAndCloseDialog(pkg, lazy { ToastController(context) }, mutableStateOf(true))
    }
    DropdownMenuItem(text = { Text("Permissions") }, onClick = onPermissions)
    DropdownMenuItem(text = { Text("Add shortcut") }, onClick = onPinShortcut)
}
