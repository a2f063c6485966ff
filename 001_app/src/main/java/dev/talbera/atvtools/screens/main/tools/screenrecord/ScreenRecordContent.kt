package dev.talbera.atvtools.screens.main.tools.screenrecord

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.FileProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.player.ScreenRecordSettings
import app.service.AppSettingsHolder
import dev.talbera.atvtools.R
import kotlinx.coroutines.launch

/** Screen recording (route screen_record): settings, start/stop, and the last recording's preview and actions. */
@Composable
fun ScreenRecordContent(model: ScreenRecordViewModel = viewModel()) {
    val context = LocalContext.current
    val recording = model.recording.collectAsState().value
    val video = model.video.value
    val settings = AppSettingsHolder.settings
    val showTip by remember { settings.flow(settings.showScreenRecordTip, true) }.collectAsState(true)
    val scope = rememberCoroutineScope()
    Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.recording_screen_title), style = MaterialTheme.typography.titleLarge)
        if (recording) Text(stringResource(R.string.recording_screen_message))
        Button(onClick = { if (recording) model.stop() else model.start() }) {
            Text(stringResource(if (recording) R.string.stop else R.string.screen_record_start))
        }
        model.error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        if (video != null) {
            // The Show recording tip setting (show_screen_record_tip); OK turns it off.
            if (showTip) Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.screen_record_preview_hint), Modifier.weight(1f))
                TextButton(onClick = { scope.launch { settings.set(settings.showScreenRecordTip, false) } }) { Text(stringResource(android.R.string.ok)) }
            }
            VideoPreview(video)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = { model.save(context) }, enabled = !model.downloading.value) { Text(stringResource(R.string.screen_record_save)) }
                OutlinedButton(onClick = {
                    val uri = FileProvider.getUriForFile(context, "dev.talbera.atvtools.fileprovider", video)
                    val send = Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    context.startActivity(Intent.createChooser(send, video.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }) { Text(stringResource(R.string.screen_record_share)) }
                OutlinedButton(onClick = { model.delete() }) { Text(stringResource(R.string.screen_record_delete)) }
            }
        }
        RecordSettingsPanel(model.settings.value, enabled = !recording, onChange = model::updateSettings)
    }
}

/** The recording in an ExoPlayer, prepared when it changes and released when it leaves. */
@Composable
private fun VideoPreview(video: java.io.File) {
    val context = LocalContext.current
    val player = remember { ExoPlayer.Builder(context).build() }
    DisposableEffect(player) { onDispose { player.release() } }
    LaunchedEffect(video) { prepareScreenRecordPlayer(player, MediaItem.fromUri(video.toURI().toString())) }
    AndroidView({ PlayerView(it).apply { this.player = player } }, Modifier.fillMaxWidth().aspectRatio(16f / 9f))
}

/** The screen-record settings: size, codec, bit rate, frame rate, audio source. */
@Composable
private fun RecordSettingsPanel(settings: ScreenRecordSettings, enabled: Boolean, onChange: (ScreenRecordSettings) -> Unit) {
    NumberField(R.string.screen_record_option_max_size, settings.legacyMaxSize, enabled) { onChange(settings.copy(legacyMaxSize = it)) }
    NumberField(R.string.screen_record_option_bit_rate, settings.legacyVideoBitrate, enabled) { onChange(settings.copy(legacyVideoBitrate = it)) }
    NumberField(R.string.screen_record_option_frame_rate, settings.streamMaxFps, enabled) { onChange(settings.copy(streamMaxFps = it)) }
    OutlinedTextField(settings.streamVideoCodec, { onChange(settings.copy(streamVideoCodec = it)) }, Modifier.fillMaxWidth(),
        enabled = enabled, label = { Text(stringResource(R.string.screen_record_option_video_codec)) })
    OutlinedTextField(settings.audioSource, { onChange(settings.copy(audioSource = it)) }, Modifier.fillMaxWidth(),
        enabled = enabled, label = { Text(stringResource(R.string.screen_record_option_audio_source)) })
}

@Composable
private fun NumberField(label: Int, value: Int, enabled: Boolean, onValue: (Int) -> Unit) {
    OutlinedTextField(value.toString(), { text -> text.toIntOrNull()?.let(onValue) }, Modifier.fillMaxWidth(), enabled = enabled,
        label = { Text(stringResource(label)) }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
}
