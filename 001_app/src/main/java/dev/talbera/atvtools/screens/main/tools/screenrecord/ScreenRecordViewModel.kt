package dev.talbera.atvtools.screens.main.tools.screenrecord

import adb.CaptureModeHolder
import adb.recordScreen
import adb.stopRecording
import alert.FailureNotice
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.media.MediaMuxer
import android.provider.MediaStore
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.audiostream.MuxerSocketStream
import app.audiostream.RecordStartTask
import app.audiostream.RecordStopTask
import app.player.ScreenRecordSettings
import app.service.AppSettingsHolder
import com.google.gson.Gson
import core.CaptureMode
import dev.talbera.atvtools.App
import dev.talbera.atvtools.tcp.ControlConnection
import dev.talbera.atvtools.tcp.deviceInfoUpdates
import display.DisplaySize
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notice.SuccessNotice
import settings.RecordSettings

/**
 * The TV screen recording (screenrecord on the TV, see adb/RecordScreenCoroutine; with the new
 * recorder setting the mirror's streams written on the phone, as RecordingStartCoroutine does): start
 * and stop, the recording (downloaded) in cacheDir/videos for the preview, saved to Downloads, shared or
 * deleted; and the screen-record settings.
 */
class ScreenRecordViewModel(application: Application) : AndroidViewModel(application) {
    private val prefs = application.getSharedPreferences("screen_record", Context.MODE_PRIVATE)
    val settings = mutableStateOf(
        prefs.getString("settings", null)?.let { Gson().fromJson(it, ScreenRecordSettings::class.java) } ?: ScreenRecordSettings()
    )
    /** The new recorder's session and file while it records. */
    private var stream: Pair<MuxerSocketStream, File>? = null
    private val streaming = MutableStateFlow(false)
    val recording = combine(CaptureModeHolder.captureMode, streaming) { mode, stream -> mode == CaptureMode.LEGACY || stream }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /** The last recording, downloaded from the TV; null before one ends. */
    val video = mutableStateOf<File?>(null)
    val error = mutableStateOf<String?>(null)
    val downloading = mutableStateOf(false)

    fun updateSettings(value: ScreenRecordSettings) {
        settings.value = value
        prefs.edit().putString("settings", Gson().toJson(value)).apply()
    }

    fun start() {
        error.value = null
        viewModelScope.launch(Dispatchers.IO) {
            val keys = AppSettingsHolder.settings
            if (keys.flow(keys.useNewRecorder, false).first()) return@launch recordStream()
            val display = DisplaySize.parse(App.shell.run("wm size", false)?.text)
            App.shell.recordScreen(
                RecordSettings(settings.value), display,
                SuccessNotice { name -> viewModelScope.launch(Dispatchers.IO) { download(name) } },
                FailureNotice { cause -> error.value = cause.toString() },
            )
        }
    }

    /**
     * RecordingStartCoroutine: the audio source falls back to what the TV's SDK has (none below 30),
     * and the server's video stream (with its audio unless none) goes into cacheDir/videos/<date>.mp4.
     */
    private suspend fun recordStream() {
        val sdk = (App.deviceInfoUpdates.value ?: runCatching { ControlConnection.instance?.deviceInfo() }.let { App.deviceInfoUpdates.value })?.sdk ?: 0
        val audioSource = when (settings.value.audioSource) {
            "output", "playback", "system" -> if (sdk >= 33) "playback" else if (sdk >= 30) "output" else "none"
            "mic" -> if (sdk >= 30) "mic" else "none"
            "mic_local" -> "mic_local"
            else -> "none"
        }
        val name = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault(Locale.Category.FORMAT)).format(Date())
        val file = File(getApplication<Application>().cacheDir, "videos/$name.mp4").apply { parentFile?.mkdirs() }
        val session = MuxerSocketStream(ControlConnection.host, settings.value.copy(audioSource = audioSource))
        session.running.set(true)
        session.muxer = runCatching { MediaMuxer(file.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4) }
            .getOrElse { error.value = it.toString(); return }
        stream = session to file
        streaming.value = true
        viewModelScope.launch(Dispatchers.IO) { RecordStartTask(session)() }
    }

    fun stop() {
        stream?.let { (session, file) ->
            stream = null
            viewModelScope.launch(Dispatchers.IO) {
                RecordStopTask(session)
                streaming.value = false
                withContext(Dispatchers.Main) { video.value = file }
            }
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            App.shell.stopRecording(onComplete = {}, onNotRunning = { error.value = "screenrecord is not running" })
        }
    }

    private suspend fun download(name: String) {
        val file = File(getApplication<Application>().cacheDir, "videos/$name.mp4").apply { parentFile?.mkdirs() }
        val ok = App.shell.pullFile(file, "$REMOTE_DIR/$name.mp4")
        withContext(Dispatchers.Main) { if (ok) video.value = file else error.value = "download failed: $name" }
    }

    /** Copies the recording to Downloads. */
    fun save(context: Context) {
        val file = video.value ?: return
        downloading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val saved = runCatching {
                val values = ContentValues().apply {
                    put(MediaStore.Downloads.DISPLAY_NAME, file.name)
                    put(MediaStore.Downloads.MIME_TYPE, "video/mp4")
                }
                val uri = context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)!!
                context.contentResolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
            }.isSuccess
            withContext(Dispatchers.Main) { showDownloadResult(saved, context, downloading) }
        }
    }

    /** Deletes the recording on the TV and its copy here. */
    fun delete() {
        val file = video.value ?: return
        video.value = null
        viewModelScope.launch(Dispatchers.IO) {
            App.shell.run("rm '$REMOTE_DIR/${file.name}'", false)
            file.delete()
        }
    }

    companion object {
        const val REMOTE_DIR = "/sdcard/Movies/atvTools"
    }
}
