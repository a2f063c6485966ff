package app.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.service.AppSettingsHolder
import app.settings.AppSettings
import app.ui7.PathLoader
import app.ui7.RefreshTask
import app.ui7.RemoteState
import app.ui7.TouchscreenSettings
import com.google.gson.Gson
import dev.talbera.atvtools.App
import dev.talbera.atvtools.DeviceForegroundService
import dev.talbera.atvtools.R
import dev.talbera.atvtools.screens.main.remote.CursorMode
import dev.talbera.atvtools.screens.main.remote.StretchMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** The saved mirror settings (touchscreen_settings); defaults while none are saved or they do not parse. */
fun AppSettings.sessionFlow(): Flow<TouchscreenSettings> = App.context.settingsStore.data.map { prefs ->
    prefs[touchscreenSettings]?.let { runCatching { Gson().fromJson(it, TouchscreenSettings::class.java) }.getOrNull() }
        ?: TouchscreenSettings()
}

/** Saves the mirror settings under touchscreen_settings (what sessionFlow reads). */
suspend fun AppSettings.saveTouchscreenSettings(session: TouchscreenSettings) = set(touchscreenSettings, Gson().toJson(session))

/**
 * The tools list's mirror button, as overlayPermissionTask starts mirroring: without the overlay
 * permission the user is sent to its settings; else a running mirror is stopped and the session
 * dialog opens with the saved session.
 */
suspend fun startMirror(context: Context) {
    if (!Settings.canDrawOverlays(context)) {
        Toast.makeText(context, R.string.grant_overlay_permission, Toast.LENGTH_LONG).show()
        context.startActivity(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        return
    }
    context.startService(Intent(context, DeviceForegroundService::class.java).setAction("dev.talbera.atvtools.MIRROR_STOP"))
    delay(300L)
    openSessionDialog(AppSettingsHolder.settings.sessionFlow().first())
}

/** MirrorViewModel.openSessionDialog: the session first, then the dialog state, so the dialog shows it. */
fun openSessionDialog(session: TouchscreenSettings) {
    RemoteState.lastError.value = session
    RemoteState.stateFlow.value = PathLoader.DIALOG
}

/**
 * StartMirrorCoroutine with RefreshTask's save: the chosen session is saved and selected, the dialog
 * closes and the service opens the floating mirror, which sends the session as its settings line.
 */
suspend fun startSession(context: Context, session: TouchscreenSettings) {
    RefreshTask(session)()
    RemoteState.lastError.value = session
    RemoteState.stateFlow.value = PathLoader.CLOSED
    startMirrorService(context)
}

/** The session dialog (RemoteState DIALOG): the mirror's size, bit rate, frame rate, audio, touch and picture. */
@Composable
fun MirrorSessionDialog() {
    val state by RemoteState.stateFlow.collectAsState()
    if (state != PathLoader.DIALOG) return
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var session by remember { mutableStateOf(RemoteState.lastError.value ?: TouchscreenSettings()) }
    val close = { RemoteState.stateFlow.value = PathLoader.CLOSED }
    AlertDialog(
        onDismissRequest = close,
        title = { Text(stringResource(R.string.tool_cast)) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                Text(stringResource(R.string.screen_record_option_max_size))
                Choices(listOf(800, 1024, 1280, 1920).map { it to "$it" }, session.maxSize) { session = session.copy(maxSize = it) }
                Text(stringResource(R.string.screen_record_option_bit_rate))
                Choices(listOf(2, 4, 8, 16).map { it * 1_000_000 to "$it Mbps" }, session.videoBitrate) { session = session.copy(videoBitrate = it) }
                Text(stringResource(R.string.screen_record_option_frame_rate))
                Choices(listOf(30, 60).map { it to "$it fps" }, session.maxFps) { session = session.copy(maxFps = it) }
                Row(Modifier.toggleable(session.audioEnabled) { session = session.copy(audioEnabled = it) }, verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.screen_record_tab_audio), Modifier.weight(1f))
                    Switch(session.audioEnabled, null)
                }
                Choices(listOf("output" to R.string.audio_source_system, "mic" to R.string.audio_source_mic).map { (v, l) -> v to stringResource(l) },
                    session.audioSource) { session = session.copy(audioSource = it) }
                Text(stringResource(R.string.mirror_touch))
                Choices(CursorMode.entries.map { it to it.name.lowercase() }, session.cursorMode) { session = session.copy(cursorMode = it) }
                Text(stringResource(R.string.mirror_picture))
                Choices(StretchMode.entries.map { it to it.name.lowercase().replace('_', ' ') }, session.stretchMode) { session = session.copy(stretchMode = it) }
            }
        },
        confirmButton = { TextButton(onClick = { scope.launch { startSession(context, session) } }) { Text(stringResource(R.string.screen_record_start)) } },
        dismissButton = { TextButton(onClick = close) { Text(stringResource(R.string.cancel)) } },
    )
}

@Composable
private fun <T> Choices(options: List<Pair<T, String>>, selected: T, onSelect: (T) -> Unit) {
    Row(Modifier.horizontalScroll(rememberScrollState())) {
        options.forEach { (value, label) -> FilterChip(value == selected, { onSelect(value) }, { Text(label) }) }
    }
}

// The same as MainScreen.kt's (left out of the build with the Camera card); one of the two goes when it comes in.
fun startMirrorService(context: Context) {
    val intent = Intent(context, DeviceForegroundService::class.java).apply {
        action = "dev.talbera.atvtools.MIRROR_START"
        // False asks the service to start the mirror in its non-minimized form.
        putExtra("extra_start_minimized", false)
    }
    context.startForegroundService(intent)
}
