/*
 * Sends the mirroring settings to the selected device as one newline-terminated string of
 * key=value pairs joined by '&', prefixed with "9". Devices below SDK 30, or no session at all,
 * get only video and screen options. Newer devices also get audio options, and the audio job in
 * RemoteState is stopped, started or left running to match. That path stores the settings in
 * RemoteState.connection so the next call can detect audio changes. Each path ends by setting
 * isRestarting.
 */
package app.ui7

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun uploadSettings(
    viewModel: MirrorViewModel,
    settings: TouchscreenSettings
) {
    val device = viewModel.mutableSelectedSession.value
    // A missing session yields 0, so it takes the video-only branch.
    val sdkInt = device?.sdk ?: 0
    if (sdkInt < 30) {
        // Below Android 11: video settings only, no audio options
        val config = StringBuilder()
            .append("9")
            .append("videobitrate=${settings.videoBitrate}&")
            .append("maxsize=${settings.maxSize}&")
            .append("maxfps=${settings.maxFps}&")
            .append("videocodec=${settings.videoCodec}&")
            .append("keepscreenon=${if (settings.keepScreenOn) 1 else 0}&")
            .append("clipboardautosync=${if (settings.clipboardAutosync) 1 else 0}")
            .append("\n")
            .toString()
        // This branch goes through StoreStringCoroutine and never reads or updates RemoteState.
        withContext(Dispatchers.IO) {
            StoreStringCoroutine(config)
        }
        viewModel.isRestarting.value = true
    } else {
        // Android 11 and newer: video and audio settings
        val activeJob = RemoteState.remoteJob
        val prevSettings = RemoteState.connection

        // True only while an audio job is active and at least one of the six audio fields differs
        // from the last sent settings; with no earlier upload (prevSettings null) it is false.
        val audioChange = activeJob != null && activeJob.isActive && prevSettings != null &&
            (prevSettings.audioSource != settings.audioSource ||
             prevSettings.audioDuplicate != settings.audioDuplicate ||
             prevSettings.audioBitrate != settings.audioBitrate ||
             prevSettings.audioCodec != settings.audioCodec ||
             prevSettings.audioChannelCount != settings.audioChannelCount ||
             prevSettings.audioBalance != settings.audioBalance)

        if (audioChange) {
            // This happens before the new command is sent below.
            viewModel.releaseResources()
        }

        var audioSourceValue = settings.audioSource
        // Example: source "mic" with audioDuplicate true becomes "playback" on SDK 33, but
        // "output" on SDK 30–32.
        val isPlayback = audioSourceValue == "system" || settings.audioDuplicate
        if (isPlayback) {
            audioSourceValue = if (sdkInt >= 33) "playback" else "output"
        }

        // audiodup is 1 only when the source was rewritten to "playback", which needs SDK 33+;
        // "output" sends 0.
        val command = StringBuilder()
            .append("9")
            .append("videobitrate=${settings.videoBitrate}&")
            .append("maxsize=${settings.maxSize}&")
            .append("maxfps=${settings.maxFps}&")
            .append("videocodec=${settings.videoCodec}&")
            .append("audiobitrate=${settings.audioBitrate}&")
            .append("audiocodec=${settings.audioCodec}&")
            .append("audiodup=${if (audioSourceValue == "playback") 1 else 0}&")
            .append("audiosource=$audioSourceValue&")
            .append("keepscreenon=${if (settings.keepScreenOn) 1 else 0}&")
            .append("clipboardautosync=${if (settings.clipboardAutosync) 1 else 0}")
            .append("\n")
            .toString()

        withContext(Dispatchers.IO) {
            CommandSendSuspend(command)
        }

        if (settings.audioEnabled) {
            val jobBefore = RemoteState.remoteJob
            // If no job is running, wait 300 ms and check again, so a job started meanwhile
            // elsewhere is not launched twice.
            if (jobBefore == null || !jobBefore.isActive) {
                delay(300L)
                val jobAfter = RemoteState.remoteJob
                if (jobAfter == null || !jobAfter.isActive) {
                    // The job runs in RemoteState.scope rather than the caller's coroutine, so it
                    // outlives this call.
                    RemoteState.remoteJob = RemoteState.scope.launch {
                        StreamLaunchCoroutine(viewModel, settings)
                    }
                }
                viewModel.isRestarting.value = true
                RemoteState.connection = settings
                // Returns early; with audio enabled and a job already active, control falls
                // through and the job keeps running.
                return
            }
        }

        if (!settings.audioEnabled) {
            val currentJob = RemoteState.remoteJob
            // With audio disabled, an active job is released; isRestarting and connection are
            // updated either way.
            if (currentJob != null && currentJob.isActive) {
                viewModel.releaseResources()
            }
        }

        viewModel.isRestarting.value = true
        RemoteState.connection = settings
    }
}
