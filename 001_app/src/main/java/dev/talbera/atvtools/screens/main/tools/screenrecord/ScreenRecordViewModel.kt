package dev.talbera.atvtools.screens.main.tools.screenrecord

import adb.CaptureModeHolder
import adb.recordScreen
import adb.stopRecording
import alert.FailureNotice
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.player.ScreenRecordSettings
import com.google.gson.Gson
import core.CaptureMode
import dev.talbera.atvtools.App
import display.DisplaySize
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notice.SuccessNotice
import settings.RecordSettings

/**
 * The TV screen recording (screenrecord on the TV, see adb/RecordScreenCoroutine): start and stop,
 * the recording downloaded to cacheDir/videos for the preview, saved to Downloads, shared or
 * deleted; and the screen-record settings.
 */
class ScreenRecordViewModel(application: Application) : AndroidViewModel(application) {
    private val prefs = application.getSharedPreferences("screen_record", Context.MODE_PRIVATE)
    val settings = mutableStateOf(
        prefs.getString("settings", null)?.let { Gson().fromJson(it, ScreenRecordSettings::class.java) } ?: ScreenRecordSettings()
    )
    val recording = CaptureModeHolder.captureMode.map { it == CaptureMode.LEGACY }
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
            val display = DisplaySize.parse(App.shell.run("wm size", false)?.text)
            App.shell.recordScreen(
                RecordSettings(settings.value), display,
                SuccessNotice { name -> viewModelScope.launch(Dispatchers.IO) { download(name) } },
                FailureNotice { cause -> error.value = cause.toString() },
            )
        }
    }

    fun stop() {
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
