package app.ui5

import android.Manifest
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ManageSearch
import androidx.compose.material.icons.outlined.Apps
import androidx.compose.material.icons.outlined.Cast
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material.icons.outlined.CleaningServices
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.InstallMobile
import androidx.compose.material.icons.outlined.Keyboard
import androidx.compose.material.icons.outlined.LiveTv
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.PowerSettingsNew
import androidx.compose.material.icons.outlined.Screenshot
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Upload
import androidx.compose.material.icons.outlined.VideoCameraBack
import androidx.compose.material.icons.outlined.Videocam
import androidx.compose.material.icons.outlined.VideocamOff
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.actions.Controller
import app.actions.ToolItem
import app.camera.CameraChoiceDialog
import app.camera.CameraSettings
import app.camera.CameraViewModel
import app.camera.cameraSettings
import app.camera.cameraSource
import app.camera.showCameraHint
import app.core.CameraSource
import app.toast.ToastHandler
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import dev.talbera.atvtools.screens.main.ToolsSections
import dev.talbera.atvtools.screens.main.tools.ToolsViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.kodein.di.compose.rememberInstance

/**
 * The tools list (route tools): the cards of MainContent (app/actions/MainScreen.kt) whose screens
 * are in the build, each opening its route or running its action on the TV.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ToolsList(
    navController: NavController,
    tools: ToolsViewModel = viewModel { ToolsViewModel() },
    camera: CameraViewModel = viewModel { CameraViewModel() },
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val toastHandler: ToastHandler by rememberInstance()
    val controller = remember { Controller() }
    val active = remember { mutableStateOf<String?>(null) }
    val transfer: (String, suspend () -> Boolean) -> Unit = { name, job ->
        active.value = name
        scope.launch {
            val ok = runCatching { job() }.getOrDefault(false)
            active.value = null
            toastHandler.show(context.getString(if (ok) R.string.transfer_done else R.string.unknown_error))
        }
    }
    val uploadLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { transfer("upload") { controller.uploadFile(context, it) } }
    }
    val settings = app.service.AppSettingsHolder.settings
    val appLanguage by settings.flow(settings.appLanguage, "").collectAsState("")
    // The search tool is only offered for Ukrainian and Russian system or app languages.
    val showSearch = android.content.res.Resources.getSystem().configuration.locales[0].language.let { it == "uk" || it == "ru" } ||
        appLanguage == "uk" || appLanguage == "ru"
    val cameraActive = App.cameraSource.collectAsState().value != CameraSource.NONE
    val prefs = remember { with(settings) { App.context.settingsStore.data } }
    val cameraSettings by remember { prefs.map { settings.cameraSettings(it) } }.collectAsState(CameraSettings())
    val showCameraHint by remember { prefs.map { settings.showCameraHint(it) } }.collectAsState(true)
    val showCameraDialog = remember { mutableStateOf(false) }
    val cameraPermission = rememberPermissionState(Manifest.permission.CAMERA)
    val audioPermission = rememberPermissionState(Manifest.permission.RECORD_AUDIO)
    val stopCamera = {
        camera.stopCamera()
        toastHandler.cancel()
    }
    val startCamera: (Boolean) -> Unit = { withAudio ->
        when {
            !cameraPermission.status.isGranted -> cameraPermission.launchPermissionRequest()
            withAudio && !audioPermission.status.isGranted -> audioPermission.launchPermissionRequest()
            else -> {
                // The running stream is stopped first, so two camera streams never overlap.
                stopCamera()
                scope.launch(Dispatchers.Main) {
                    try {
                        camera.startCamera(context, cameraSettings.useFrontCamera, withAudio)
                        if (!withAudio) toastHandler.show(camera.streamConfig.value.toString())
                    } catch (e: Exception) {
                        if (e is CancellationException) throw e
                        toastHandler.show(e.message ?: context.getString(R.string.unknown_error))
                    }
                }
            }
        }
    }
    val list = listOfNotNull(
        ToolItem(Icons.Outlined.InstallMobile, stringResource(R.string.tool_install), active.value == "install",
            onLongClick = { navController.navigate("file_tree/install") }, onClick = { navController.navigate("install") }),
        ToolItem(Icons.Outlined.Upload, stringResource(R.string.tool_upload), active.value == "upload",
            onLongClick = { navController.navigate("file_tree/upload") }, onClick = { uploadLauncher.launch("*/*") }),
        ToolItem(Icons.Outlined.Folder, stringResource(ToolsSections.FILE_MANAGER.title), onClick = { navController.navigate(ToolsSections.FILE_MANAGER.route) }),
        ToolItem(Icons.Outlined.Apps, stringResource(R.string.tool_apps), onClick = { navController.navigate("apps") }),
        ToolItem(Icons.Outlined.LiveTv, stringResource(R.string.tool_live_tv), onClick = { navController.navigate("channels") }),
        ToolItem(Icons.Outlined.Cast, stringResource(R.string.tool_cast), onClick = { scope.launch { app.actions.startMirror(context) } }),
        ToolItem(Icons.Outlined.Keyboard, stringResource(R.string.tool_keyboard), onClick = { navController.navigate("send_text") }),
        ToolItem(Icons.Outlined.Screenshot, stringResource(R.string.tool_screenshot_short), onClick = { navController.navigate("screenshot") }),
        ToolItem(
            if (cameraActive) Icons.Outlined.VideocamOff else Icons.Outlined.VideoCameraBack,
            stringResource(if (cameraActive) R.string.tool_stop_camera else R.string.tool_start_camera),
            onLongClick = {
                camera.selectDevice(App.shell)
                showCameraDialog.value = true
            },
            onClick = {
                when {
                    cameraActive -> stopCamera()
                    showCameraHint -> showCameraDialog.value = true
                    else -> startCamera(cameraSettings.recordAudio)
                }
            },
        ),
        ToolItem(Icons.Outlined.Videocam, stringResource(R.string.recording_screen_title), onClick = { navController.navigate("screen_record") }),
        ToolItem(Icons.AutoMirrored.Outlined.ManageSearch, stringResource(R.string.tool_search), onClick = { navController.navigate("tz_wizard") })
            .takeIf { showSearch },
        ToolItem(Icons.Outlined.Info, stringResource(R.string.tool_device_info), onClick = { navController.navigate("info") }),
        ToolItem(Icons.Outlined.Notifications, stringResource(R.string.tool_toast), onClick = { toastHandler.show() }),
        ToolItem(Icons.Outlined.CleaningServices, stringResource(R.string.tool_trim_caches), tools.isTrimCachesRunning.value, onClick = { tools.trimCaches() }),
        ToolItem(Icons.Outlined.PowerSettingsNew, stringResource(R.string.tool_power), tools.isRebooting.value,
            onLongClick = { tools.powerOff() }, onClick = { tools.pressPower() }),
        ToolItem(Icons.Outlined.Settings, stringResource(R.string.tool_settings), onClick = {
            context.startActivity(Intent().setClassName(context, "dev.talbera.atvtools.SettingsActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }),
    )
    androidx.compose.foundation.layout.Column {
        ServerStatusCard()
        LazyColumn { items(list) { ToolCard(it) } }
    }
    if (showCameraDialog.value) {
        CameraChoiceDialog(
            onDismiss = { showCameraDialog.value = false },
            onWithAudio = { startCamera(true) },
            onWithoutAudio = { startCamera(false) },
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ToolCard(item: ToolItem) {
    val click = item.onLongClick?.let { Modifier.combinedClickable(onLongClick = it, onClick = item.onClick) }
        ?: Modifier.clickable(onClick = item.onClick)
    Box {
        Card(Modifier.padding(8.dp).fillMaxWidth().then(click)) {
            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(item.actionIcon, contentDescription = null)
                Spacer(Modifier.width(16.dp))
                Text(item.title)
            }
        }
        if (item.isLoading) CircularProgressIndicator(Modifier.size(48.dp).align(Alignment.Center))
    }
}
