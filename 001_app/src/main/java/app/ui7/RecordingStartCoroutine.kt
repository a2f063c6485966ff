/*
 * Prepares and starts a recording session: it finds the device SDK level, maps the requested audio
 * source to one that level supports, opens a MediaMuxer on the given file and launches the record
 * task on the IO dispatcher. The SDK info is cached in bufferSize, so the probe runs only while
 * that value is still null.
 */
package app.ui7

import android.media.MediaMuxer
import app.audiostream.MuxerSocketStream
import app.audiostream.RecordStartTask
import dev.talbera.atvtools.App
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Log
import app.player.ScreenRecordSettings
import app.service.ServiceState

class RecordingStartCoroutine(
    private val coroutineArg: ScreenRecorder,
    private val getter: ScreenRecordSettings,
    private val value: File
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        var deviceSdk = coroutineArg.bufferSize.value?.sdk
        // The probe runs on IO only when nothing is cached; a null probe result leaves the cache
        // empty, and sdk then falls back to 0.
        if (deviceSdk == null) {
            val info = withContext(Dispatchers.IO) { AudioSourceProbe(coroutineArg).invoke() }
            if (info != null) {
                coroutineArg.bufferSize.value = info
                deviceSdk = info.sdk
            }
        }
        // With sdk 0, every source except mic_local resolves to none; "system" on sdk 31 becomes
        // output, and on sdk 33 it becomes playback.
        val sdk = deviceSdk ?: 0
        // Fall back to an audio source the device's SDK level supports
        val audioSource = when (getter.audioSource) {
            "output", "playback", "system" -> when {
                sdk >= 33 -> "playback"
                sdk >= 30 -> "output"
                else      -> "none"
            }
            "mic"        -> if (sdk >= 30) "mic"       else "none"
            "mic_local"  -> "mic_local"
            else         -> "none"
        }
        val s = getter.copy(audioSource = audioSource)
        delay(1000L)
        coroutineArg.cacheFile = value
        val session = MuxerSocketStream(App.runtime.deviceAddress, s)
        coroutineArg.session = session
        // getAndSet claims the session atomically; if it was already running, only a warning is
        // logged, and the code still goes on to set the pairing state below.
        if (session.running.getAndSet(true)) {
            Log.dispatchWarn()
        } else {
            // Output format 0 is MPEG-4 in MediaMuxer.OutputFormat; an IOException resets running
            // to false and leaves through the early return below.
            val ok = try { session.muxer = MediaMuxer(value.absolutePath, 0); true }
                     catch (_: IOException) { Log.dispatchInfo(); session.running.set(false); false }
            if (ok) scope.launch(Dispatchers.IO) { RecordStartTask(session).invoke() } else return
        }
        App.setPairingState(ServiceState.NEW)
        // stopRecording is not set when the muxer failed to open.
        App.stopRecording = coroutineArg::stopRecordingInternal
    }
}
