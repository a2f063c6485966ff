/*
 * Builds the main tools screen in Jetpack Compose. MainContent gathers state from the mirror view
 * model, the app-wide connection and camera flows and the settings store, then builds a fixed list
 * of ToolItem cards whose click and long-click handlers call into Controller, InstallViewModel and
 * MirrorViewModel. ShowList renders that list through SettingItem, and remembered Boolean states
 * decide which dialogs appear above it. File install and upload share one activeOperation marker,
 * which drives the spinner on the matching card; it is cleared when the file picker returns no Uri
 * or when the settings store reports no pending operations. Helpers at the end find the host
 * Activity, set a Boolean state and start the foreground service with a start action.
 */
package app.actions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.media.projection.MediaProjectionManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ManageSearch
import androidx.compose.material.icons.outlined.Apps
import androidx.compose.material.icons.outlined.Cast
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.InstallMobile
import androidx.compose.material.icons.outlined.Keyboard
import androidx.compose.material.icons.outlined.LiveTv
import androidx.compose.material.icons.outlined.Mic
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Screenshot
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Upload
import androidx.compose.material.icons.outlined.VideoCameraBack
import androidx.compose.material.icons.outlined.Videocam
import androidx.compose.material.icons.outlined.VideocamOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.camera.CameraSettings
import app.core.CameraSource
import app.core.settingsStore
import app.screenshot.ScreenshotContent
import app.service.SettingsPage
import app.actions.InstallViewModel
import app.ui7.MirrorViewModel
import app.toast.ToastHandler
import app.ui2.FileScanViewModel
import app.ui2.LoadingIndicator
import app.ui2.LoadingText
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import dev.talbera.atvtools.App
import dev.talbera.atvtools.DeviceForegroundService
import dev.talbera.atvtools.MainActivity
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.kodein.di.compose.rememberInstance

/**
 * Renders each non-null entry lazily as a SettingItem. Null entries, such as the search item when
 * it is hidden, produce no row, so a list index does not always match a visible row position.
 */
@Composable
fun ShowList(list: ArrayList<ToolItem?>) {
    LazyColumn {
        items(list) { item ->
            item?.let { SettingItem(it, Modifier) }
        }
    }
}

/**
 * Shows an alert dialog with a cancel button and two icon buttons. Dismissing the dialog or
 * pressing cancel calls content. The mic button calls content and then topBar, and the camera
 * button calls content and then bottomBar, each inside a coroutine. In MainContent, content closes
 * the camera dialog, so the dialog is hidden before the chosen start runs.
 */
@Composable
fun AppScaffold(content: () -> Unit, topBar: () -> Unit, bottomBar: () -> Unit) {
    // This scope is bound to the composition, so any launch still pending is cancelled if the
    // dialog leaves composition.
    val scope = rememberCoroutineScope()
    AlertDialog(
        onDismissRequest = content,
        confirmButton = {
            TextButton(onClick = content) {
                Text(text = stringResource(android.R.string.cancel))
            }
        },
        icon = {
            Icon(Icons.Outlined.Videocam, contentDescription = null)
        },
        title = {
            Row {
                // Within the launched block the calls run in order, so content clears the dialog
                // flag before topBar starts anything.
                TextButton(onClick = { scope.launch { content(); topBar() } }) {
                    Icon(Icons.Outlined.Mic, contentDescription = null)
                }
                TextButton(onClick = { scope.launch { content(); bottomBar() } }) {
                    Icon(Icons.Outlined.Videocam, contentDescription = null)
                }
            }
        },
    )
}

/**
 * Vertical tile variant: an icon card with a single-line title below it that is ellipsized when
 * too long. The spinner and tip text overlay the card.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SettingSummary(item: ToolItem, modifier: Modifier) {
    // A long-click handler switches the card to combined click handling
    val clickModifier = item.onLongClick?.let { onLongClick ->
        Modifier.combinedClickable(onLongClick = onLongClick, onClick = item.onClick)
    } ?: Modifier.clickable(onClick = item.onClick)
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Box {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(MaterialTheme.shapes.extraSmall)
                    .then(clickModifier),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            ) {
                Icon(
                    imageVector = item.actionIcon,
                    contentDescription = item.title,
                    modifier = Modifier.padding(16.dp).align(Alignment.CenterHorizontally)
                )
            }
            // The card and the loading overlay share one Box, so the 48dp indicator is centred
            // over the card. LoadingText appears only when tipText is non-null.
            if (item.isLoading) {
                LoadingIndicator(Modifier.size(48.dp).align(Alignment.Center))
                item.tipText?.let { LoadingText(it) }
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = item.title,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleSmall
        )
    }
}

/**
 * Horizontal row variant, used by ShowList. The 8dp padding is applied before clip and the click
 * modifier, so the outer margin is neither clipped nor clickable.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SettingItem(item: ToolItem, modifier: Modifier) {
    // combinedClickable is used only when onLongClick is set. Items without a long-click handler
    // get plain clickable and no long-press handling.
    val clickModifier = item.onLongClick?.let { onLongClick ->
        Modifier.combinedClickable(onLongClick = onLongClick, onClick = item.onClick)
    } ?: Modifier.clickable(onClick = item.onClick)
    Box(modifier = modifier) {
        Card(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth()
                .clip(MaterialTheme.shapes.extraSmall)
                .then(clickModifier),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(imageVector = item.actionIcon, contentDescription = null)
                Spacer(modifier = Modifier.width(16.dp))
                Text(text = item.title)
            }
        }
        if (item.isLoading) {
            LoadingIndicator(Modifier.size(48.dp).align(Alignment.Center))
            item.tipText?.let { LoadingText(it) }
        }
    }
}

/**
 * Every flag here is held with remember, so all of them reset to their initial values if
 * MainContent leaves composition and returns.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun MainContent(
    viewModel: InstallViewModel,
    controller: Controller,
    state: MirrorViewModel,
) {
    val mirrorStatus = state.mirrorStatus.collectAsState()
    val showKeyboardDialog = remember { mutableStateOf(false) }
    val showInstallDialog = remember { mutableStateOf(false) }
    val showUploadDialog = remember { mutableStateOf(false) }
    val showSettingsDialog = remember { mutableStateOf(false) }
    val foundFiles = remember { mutableStateOf<List<String>>(emptyList()) }
    val isSelectingFile = remember { mutableStateOf(false) }
    val fileScanViewModel: FileScanViewModel = viewModel { FileScanViewModel() }
    val toastHandler: ToastHandler by rememberInstance()
    val scope = rememberCoroutineScope()
    val showScreenshotDialog = remember { mutableStateOf(false) }
    val activity = LocalContext.current.findActivity() as? MainActivity
    val context = LocalContext.current
    val connection = App.container().connectionManager.connection.collectAsStateWithLifecycle()
    val deviceInfo = remember { mutableStateOf<String?>(null) }
    val streamConfig = state.streamConfig.collectAsState()
    // The castItem long-click launches the screen-capture intent through this launcher. Its
    // result, whether granted or cancelled, is passed to state.onProjectionResult inside a
    // coroutine.
    val projectionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        scope.launch {
            state.onProjectionResult(context, result)
        }
    }
    // Keyed on Unit, so refresh runs once when MainContent enters composition and is not repeated
    // on recomposition.
    LaunchedEffect(Unit) {
        state.refresh()
    }
    val cameraSource = App.cameraSource.collectAsState()
    // Any source other than NONE counts as active. This switches cameraItem's icon, its title and
    // what its click does.
    val isCameraActive = cameraSource.value != CameraSource.NONE
    // Until the store emits, cameraSettings holds a default CameraSettings and showCameraHint
    // holds true. A click before the first emission therefore opens the camera dialog instead of
    // starting the camera.
    val cameraSettings = settingsStore.dataStore(App.appContext()).data
        .map { settingsStore.cameraSettings(it) }
        .collectAsState(initial = CameraSettings())
    val showCameraHint = settingsStore.dataStore(App.appContext()).data
        .map { settingsStore.showCameraHint(it) }
        .collectAsState(initial = true)
    val showCameraDialog = remember { mutableStateOf(false) }
    val audioPermission = rememberPermissionState("android.permission.RECORD_AUDIO")
    // Stops whichever source is current and cancels any visible toast. Both start paths call this
    // first, so a running source is stopped before a new one starts.
    val stopCamera: () -> Unit = {
        state.stopCamera(context, cameraSource.value)
        toastHandler.cancel()
    }
    // If RECORD_AUDIO is not granted, this only requests the permission. The camera does not
    // start, and the user has to trigger the action again after granting it.
    val startCameraWithAudio: (Boolean) -> Unit = { frontCamera ->
        if (audioPermission.status.isGranted) {
            stopCamera()
            scope.launch { state.startCamera(context, frontCamera, true) }
        } else {
            audioPermission.launchPermissionRequest()
        }
    }
    // The toast reads streamConfig after startCamera returns, so it shows the configuration
    // current at that moment.
    val startCamera: (Boolean) -> Unit = { frontCamera ->
        stopCamera()
        scope.launch {
            state.startCamera(context, frontCamera, false)
            toastHandler.show(streamConfig.value.toString())
        }
    }
    val storagePermission = rememberPermissionState("android.permission.READ_EXTERNAL_STORAGE")
    // Holds "install", "upload" or null. The card whose key matches shows its loading overlay.
    val activeOperation = remember { mutableStateOf<String?>(null) }
    // A cancelled picker yields a null Uri, which clears the marker. Otherwise installApk runs
    // with the current connection, and the marker stays until the pending-operations effect below
    // clears it.
    val installLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) activeOperation.value = null
        uri?.let { controller.installApk(context, it, connection.value) }
    }
    val uploadLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) activeOperation.value = null
        uri?.let { controller.uploadFile(context, it, connection.value) }
    }
    val appLanguage = settingsStore.language().collectAsState(initial = "")
    // The search tool is only offered for Ukrainian and Russian system or app languages
    val showSearch = remember(appLanguage.value) {
        // Resources.getSystem reports the device configuration, so locales[0] is the primary
        // system language and is not affected by the app language setting checked next.
        val language = Resources.getSystem().configuration.locales[0].language
        language == "uk" || language == "ru" || appLanguage.value == "uk" || appLanguage.value == "ru"
    }
    // Starts as null, which the effect below treats like an empty value.
    val operationProgress = settingsStore.pendingOperations().collectAsState(initial = null)
    val isOperationRunning = remember { mutableStateOf(false) }
    // Normalizes an empty string to null, so "" and null both mean that no operation is active.
    LaunchedEffect(activeOperation.value) {
        if (activeOperation.value.isNullOrEmpty()) activeOperation.value = null
    }
    // Runs whenever operationProgress changes, including its initial null. Example: picking an APK
    // sets activeOperation to "install"; when the store later reports an empty value,
    // isOperationRunning becomes false, the marker becomes null and the spinner disappears.
    LaunchedEffect(operationProgress.value) {
        if (operationProgress.value.isNullOrEmpty()) {
            setChecked(isOperationRunning, false)
            activeOperation.value = null
        }
    }

    val installItem = ToolItem(
        actionIcon = Icons.Outlined.InstallMobile,
        title = stringResource(2131821086),
        isLoading = activeOperation.value == "install",
        tipText = stringResource(2131821176),
        onLongClick = {
            if (!storagePermission.status.isGranted) {
                storagePermission.launchPermissionRequest()
            } else if (!isOperationRunning.value && operationProgress.value.isNullOrEmpty()) {
                // The marker, the selecting flag and the dialog flag are all set before scanFile
                // suspends. The selecting flag is cleared only after the scan returns its list.
                scope.launch {
                    activeOperation.value = "install"
                    setChecked(isSelectingFile, true)
                    setChecked(showInstallDialog, true)
                    foundFiles.value = fileScanViewModel.scanFile(controller)
                    setChecked(isSelectingFile, false)
                }
            }
        },
        onClick = {
            if (!storagePermission.status.isGranted) {
                storagePermission.launchPermissionRequest()
            } else if (!isOperationRunning.value) {
                activeOperation.value = "install"
                // This MIME type restricts the system picker to APK files.
                installLauncher.launch("application/vnd.android.package-archive")
            }
        },
    )
    val uploadItem = ToolItem(
        actionIcon = Icons.Outlined.Upload,
        title = stringResource(2131821706),
        isLoading = activeOperation.value == "upload",
        tipText = stringResource(2131821176),
        onLongClick = {
            if (!storagePermission.status.isGranted) {
                storagePermission.launchPermissionRequest()
            } else if (!isOperationRunning.value && operationProgress.value.isNullOrEmpty()) {
                scope.launch {
                    activeOperation.value = "upload"
                    setChecked(isSelectingFile, true)
                    setChecked(showUploadDialog, true)
                    foundFiles.value = fileScanViewModel.scanFile(controller)
                    setChecked(isSelectingFile, false)
                }
            }
        },
        onClick = {
            if (!storagePermission.status.isGranted) {
                storagePermission.launchPermissionRequest()
            } else if (!isOperationRunning.value) {
                activeOperation.value = "upload"
                // A wildcard type lets the picker return a file of any kind.
                uploadLauncher.launch("*/*")
            }
        },
    )
    val appsItem = ToolItem(
        actionIcon = Icons.Outlined.Apps,
        title = stringResource(2131820975),
        onClick = { viewModel.openApps() },
    )
    val liveTvItem = ToolItem(
        actionIcon = Icons.Outlined.LiveTv,
        title = stringResource(2131820687),
        onClick = { controller.openLiveTv(viewModel, connection.value) },
    )
    // A long-click connects, prepares mirroring from the current status and then asks the system
    // for screen-capture consent. The outcome returns through projectionLauncher. A plain click
    // toggles mirroring instead.
    val castItem = ToolItem(
        actionIcon = Icons.Outlined.Cast,
        title = stringResource(2131821660),
        onLongClick = {
            scope.launch {
                controller.connect(connection.value)
                state.prepareMirror(mirrorStatus.value)
                val projectionManager = context.getSystemService(MediaProjectionManager::class.java)
                projectionLauncher.launch(projectionManager.createScreenCaptureIntent())
            }
        },
        onClick = {
            scope.launch {
                controller.toggleMirror(connection.value, state, mirrorStatus.value)
            }
        },
    )
    val keyboardItem = ToolItem(
        actionIcon = Icons.Outlined.Keyboard,
        title = stringResource(2131821659),
        onClick = {
            controller.openKeyboard(connection.value)
            setChecked(showKeyboardDialog, true)
        },
    )
    val screenshotItem = ToolItem(
        actionIcon = Icons.Outlined.Screenshot,
        title = stringResource(2131821524),
        onClick = { setChecked(showScreenshotDialog, true) },
    )
    // The click checks its cases in order. Example: if the camera is inactive, the hint is off and
    // recordAudio is true, it calls startCameraWithAudio with useFrontCamera. If the camera is
    // active, it stops the camera whatever the settings say. A long-click always selects the
    // device and opens the dialog.
    val cameraItem = ToolItem(
        actionIcon = if (isCameraActive) Icons.Outlined.VideocamOff else Icons.Outlined.VideoCameraBack,
        title = if (isCameraActive) stringResource(2131821619) else stringResource(2131821519),
        onLongClick = {
            state.selectDevice(controller, connection.value)
            setChecked(showCameraDialog, true)
        },
        onClick = {
            if (isCameraActive) {
                stopCamera()
            } else if (showCameraHint.value) {
                setChecked(showCameraDialog, true)
            } else if (cameraSettings.value.recordAudio) {
                startCameraWithAudio(cameraSettings.value.useFrontCamera)
            } else {
                startCamera(cameraSettings.value.useFrontCamera)
            }
        },
    )
    // Null when the language check fails, so ShowList skips this item.
    val searchItem = if (showSearch) {
        ToolItem(
            actionIcon = Icons.AutoMirrored.Outlined.ManageSearch,
            title = stringResource(2131821676),
            onClick = { viewModel.openSearch() },
        )
    } else {
        null
    }
    // Stores the text returned by controller.deviceInfo in deviceInfo.
    val infoItem = ToolItem(
        actionIcon = Icons.Outlined.Info,
        title = stringResource(2131820713),
        onClick = { deviceInfo.value = controller.deviceInfo() },
    )
    val toastItem = ToolItem(
        actionIcon = Icons.Outlined.Notifications,
        title = stringResource(2131821523),
        onClick = { toastHandler.show() },
    )
    val settingsItem = ToolItem(
        actionIcon = Icons.Outlined.Settings,
        title = stringResource(2131821453),
        onClick = { setChecked(showSettingsDialog, true) },
    )
    // The order of this list is the top-to-bottom order of the rows on screen.
    val list = arrayListOf(
        installItem,
        uploadItem,
        appsItem,
        liveTvItem,
        castItem,
        keyboardItem,
        screenshotItem,
        cameraItem,
        searchItem,
        infoItem,
        toastItem,
        settingsItem,
    )

    // Zero insets keep Scaffold from adding system-bar padding. The padding it does supply is
    // still applied to the list's Box.
    Scaffold(
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            ShowList(list)
        }
        if (showCameraDialog.value) {
            // Wires the dialog buttons: content closes the dialog, topBar starts the camera with
            // audio, and bottomBar starts it without audio. Both starts use the stored
            // front-camera setting.
            AppScaffold(
                content = { setChecked(showCameraDialog, false) },
                topBar = { startCameraWithAudio(cameraSettings.value.useFrontCamera) },
                bottomBar = { startCamera(cameraSettings.value.useFrontCamera) },
            )
        }
        if (showScreenshotDialog.value) {
            // Tapping outside the dialog or pressing back clears the flag, which removes the
            // dialog on the next composition.
            Dialog(onDismissRequest = { setChecked(showScreenshotDialog, false) }) {
                Surface(Modifier.padding(horizontal = 16.dp), shape = MaterialTheme.shapes.large) { ScreenshotContent() }
            }
        }
        if (showSettingsDialog.value) {
            Dialog(onDismissRequest = { setChecked(showSettingsDialog, false) }) {
                // SettingsPage closes through the same flag, whether it is dismissed or its onBack
                // is invoked.
                SettingsPage(onBack = { setChecked(showSettingsDialog, false) })
            }
        }
    }
}

/**
 * Walks down the baseContext chain and returns the first Activity it finds. It returns null once
 * it reaches a context that is not a ContextWrapper. Example: a theme wrapper around an Activity
 * resolves in one step.
 */
fun Context.findActivity(): Activity? {
    var ctx = this
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

fun setChecked(state: MutableState<Boolean>, checked: Boolean) {
    state.value = checked
}

/**
 * Builds an explicit Intent with a start action and start_minimized set to false. Because it is
 * started with startForegroundService, the service must call startForeground soon after it starts,
 * or Android stops the app.
 */
fun startMirrorService(context: Context) {
    val intent = Intent(context, DeviceForegroundService::class.java).apply {
        action = "dev.talbera.atvtools.MIRROR_START"
        putExtra("extra_start_minimized", false)
    }
    context.startForegroundService(intent)
}
