/*
 * Builds the Compose UI of the file browser: a clickable breadcrumb for the current path, the main
 * screen scaffold, a floating action menu and two dialog wrappers. Each composable reads state
 * from FileBrowserViewModel and sends clicks back to it, so the view model owns navigation and
 * file actions. MainScreen starts the view model once and routes its picker requests through the
 * storage permission check. It calls attach when the screen enters composition and detach when it
 * leaves. DrawerMenu passes each menu item's list position to onMenuAction.
 */
package app.ui.files

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CreateNewFolder
import androidx.compose.material.icons.filled.DriveFolderUpload
import androidx.compose.material.icons.filled.TextFields
import androidx.compose.material.icons.filled.UploadFile
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.FloatingActionButtonMenu
import androidx.compose.material3.FloatingActionButtonMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.ToggleFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dev.talbera.atvtools.App
import app.R
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import org.kodein.di.compose.rememberInstance
import timber.log.Timber

@Composable
fun PathBar(viewModel: FileBrowserViewModel) {
    val path by viewModel.currentPath
    // Splitting "/" or "" leaves only empty strings, which the filter drops, so the root path
    // yields an empty list.
    val segments = path.split("/").filter { it.isNotEmpty() }

    // Logs the segment list on every recomposition of the bar.
    Timber.d(segments.toString())

    val style = MaterialTheme.typography.titleMedium
    // Segments are filtered to non-empty strings, so in practice this is true only when the list
    // is empty.
    val isRoot = segments.isEmpty() || segments[0].isEmpty() && segments.size <= 1
    // The root marker is highlighted only while no folder is open
    val rootColor = if (!isRoot) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.secondary

    Text(
        text     = "#",
        modifier = Modifier
            .clickable { viewModel.onRootClick() }
            .padding(10.dp),
        color    = rootColor,
        style    = style
    )

    // The arrow after "#" appears only once a folder is open, so the root path shows a lone "#".
    if (!segments.isEmpty() && !isRoot) {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
    }

    segments.forEachIndexed { index, segment ->
        if (!segment.isNotEmpty()) return@forEachIndexed
        val segmentStyle = MaterialTheme.typography.titleMedium
        // The last segment is the current folder
        val segmentColor = if (segments.size - 1 == index) {
            MaterialTheme.colorScheme.secondary
        } else {
            MaterialTheme.colorScheme.onSurface
        }
        Text(
            text     = segment,
            modifier = Modifier
                .clickable { viewModel.onSegmentClick(segments, index) }
                .padding(10.dp),
            color    = segmentColor,
            style    = segmentStyle
        )
        // Arrows go between segments only, so nothing follows the last one.
        if (index != segments.size - 1) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
        }
    }
}

@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@Composable
fun MainScreen(
    navigator: Any,
    viewModel: FileBrowserViewModel,
    applyTopInset: Boolean = false,
    changedFlags: Set<String> = emptySet(),
    path: String = ""
) {
    // Kodein resolves the ToastHandler from the DI container, and MainScreen only hands it on to
    // FilesContent.
    val toastHandlerDelegate by rememberInstance<ToastHandler>()
    val searchActive    = remember { mutableStateOf(false) }
    val context         = LocalContext.current
    // The picker callbacks read settings.value when they run, so they get the latest settings
    // rather than the first composition's.
    val settings        = App.repository().settings.state.collectAsStateWithLifecycle()
    val uiState         = viewModel.uiState.collectAsState()
    val lifecycleOwner  = LocalLifecycleOwner.current
    val isRefreshing    = viewModel.isRefreshing
    // The pull-refresh indicator follows isRefreshing, and a pull calls viewModel.refresh().
    val pullRefreshState = rememberPullRefreshState(isRefreshing.value, { viewModel.refresh() })
    val layoutDirection = LocalLayoutDirection.current
    val showHidden      by viewModel.showHidden

    HiddenFilesBanner(showHidden)

    // Runs once per entry into composition, and it passes the settings as they are at that moment.
    LaunchedEffect(Unit) {
        viewModel.start(lifecycleOwner, context, settings.value)
    }

    val openFileLauncher = rememberLauncherForActivityResult(FilePickerContract(0)) { result ->
        viewModel.onFilePicked(result, searchActive, context, settings.value)
    }
    val uploadLauncher = rememberLauncherForActivityResult(FilePickerContract(2)) { result ->
        viewModel.onUploadPicked(result, searchActive, context, settings.value)
    }

    // Both picker flows below depend on this permission state.
    val storagePermission = rememberPermissionState("android.permission.READ_EXTERNAL_STORAGE")

    // Picker requests wait for the storage permission before launching. The observers are added
    // once per lifecycle owner, not on each recomposition, and removed when the screen leaves.
    DisposableEffect(lifecycleOwner) {
        // Open requests go straight to the picker as they are.
        viewModel.openFileRequests.observe(lifecycleOwner) { request ->
            if (storagePermission.status.isGranted) {
                openFileLauncher.launch(request)
            } else {
                // Sets searchActive before asking for permission, and this is the same state
                // object the picker callbacks pass to the view model.
                searchActive.value = true
                storagePermission.launchPermissionRequest()
            }
        }
        viewModel.uploadRequests.observe(lifecycleOwner) { request ->
            if (storagePermission.status.isGranted) {
                // Upload requests are first turned into picker input by prepareUpload, and its
                // result is what gets launched.
                uploadLauncher.launch(viewModel.prepareUpload(context, request))
            } else {
                searchActive.value = true
                storagePermission.launchPermissionRequest()
            }
        }
        // Without this removal, a new lifecycle owner would leave the old observers on both
        // streams and requests could launch twice.
        onDispose {
            viewModel.openFileRequests.removeObservers(lifecycleOwner)
            viewModel.uploadRequests.removeObservers(lifecycleOwner)
        }
    }

    // The coroutine is tied to the composition, so it is cancelled when MainScreen leaves.
    LaunchedEffect(Unit) {
        viewModel.observeEvents()
    }

    // Forwards each lifecycle event of the current owner to the view model.
    OnLifecycleEvent(lifecycleOwner) { event -> viewModel.onLifecycleEvent(event) }

    // Kept across configuration changes, and shared by the view model (through attach) and
    // FilesContent.
    val showDialog = rememberSaveable { mutableStateOf(false) }

    DisposableEffect(Unit) {
        // attach receives the live uiState and dialog state, and detach on dispose pairs with it.
        viewModel.attach(context, uiState, showDialog, applyTopInset)
        onDispose { viewModel.detach() }
    }

    Scaffold(
        topBar    = { FilesTopBar(applyTopInset, path, changedFlags, context) },
        bottomBar = { FilesBottomBar(applyTopInset, path, viewModel, changedFlags, context) }
    ) { padding ->
        FilesContent(
            padding          = padding,
            applyTopInset    = applyTopInset,
            layoutDirection  = layoutDirection,
            viewModel        = viewModel,
            context          = context,
            navigator        = navigator,
            showDialog       = showDialog,
            pullRefreshState = pullRefreshState,
            uiState          = uiState,
            isRefreshing     = isRefreshing,
            toastHandler     = toastHandlerDelegate
        )
    }
}

@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun DrawerMenu(
    viewModel: FileBrowserViewModel,
    modifier: Modifier,
    enabled: Boolean,
    onSelect: (Boolean) -> Unit
) {
    // List order is the contract with onMenuAction: index 0 is create file, 1 create folder, 2
    // upload file and 3 upload folder. Reordering this list changes which action each item
    // triggers.
    val menuItems = listOf(
        Icons.Filled.TextFields to stringResource(R.string.create_file),
        Icons.Filled.CreateNewFolder to stringResource(R.string.create_folder),
        Icons.Filled.UploadFile to stringResource(R.string.upload_file),
        Icons.Filled.DriveFolderUpload to stringResource(R.string.upload_folder)
    )
    // Starts true, so the menu renders from the first composition, and the dispose hook resets it
    // when DrawerMenu leaves.
    val expanded  = remember { mutableStateOf(true) }

    DisposableEffect(Unit) {
        onDispose { expanded.value = false }
    }

    if (expanded.value) {
        if (enabled) {
            // Dimmed scrim that closes the menu when tapped
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.3f), RectangleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onSelect(false) }
            )
        }
        // Opens and closes with enabled, while the scrim above is drawn only when it is open.
        FloatingActionButtonMenu(
            expanded = enabled,
            button   = {
                ToggleFloatingActionButton(checked = enabled, onCheckedChange = onSelect) {
                    Icon(if (enabled) Icons.Filled.Close else Icons.Filled.Add, contentDescription = null)
                }
            },
            modifier = modifier
        ) {
            menuItems.forEachIndexed { index, (icon, label) ->
                FloatingActionButtonMenuItem(
                    onClick = {
                        onSelect(false)
                        viewModel.onMenuAction(index)
                    },
                    icon    = { Icon(icon, contentDescription = null) },
                    text    = { Text(label) }
                )
            }
        }
    }
}

@Composable fun FourSlotBox(first: @Composable () -> Unit, second: @Composable () -> Unit, third: @Composable () -> Unit, fourth: @Composable () -> Unit, onDismiss: () -> Unit) {
    // Back presses and taps outside the dialog call onDismiss. DialogFrame receives the slots in
    // the order first, second, fourth, third.
    Dialog(onDismissRequest = onDismiss) {
        DialogFrame(first, second, fourth, third)
    }
}

@Composable fun LabeledBox(label: String, hint: String, onConfirm: (String) -> Unit, onClick: () -> Unit, onDismiss: () -> Unit) {
    // The same onDismiss handles dialog dismissal and is also passed to the content, next to the
    // confirm and click callbacks.
    Dialog(onDismissRequest = onDismiss) {
        LabeledBoxContent(label, hint, onConfirm, onClick, onDismiss)
    }
}
