/*
 * Holds the playback screen's state in private MutableStateFlows exposed read-only. show fills
 * them from session info the server pushes. The seek, volume and play/pause methods change local
 * state before sending a text command through commandSender. show hands artwork details to
 * updateMediaState, which follows the session key and a reload timestamp. It then either publishes
 * a cover URL directly or starts an ArtworkUpdater in viewModelScope, kept in loadJob. reset
 * cancels that job, restores every field to its starting value and increments resetCount.
 */
package app.ui5

import android.os.SystemClock
import androidx.core.math.MathUtils
import androidx.lifecycle.viewModelScope
import dev.talbera.atvtools.tcp.CurrentMediaInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * ## PlaybackViewModel
 * 
 * ViewModel for playback control.
 * Holds the playback state and forwards commands through [commandSender].
 */
class PlaybackViewModel : androidx.lifecycle.ViewModel() {

    private val titleState = MutableStateFlow("No media playing")

    val titleFlow: StateFlow<String> get() = titleState

    private val subtitleState = MutableStateFlow("")

    val subtitleFlow: StateFlow<String> get() = subtitleState

    private val isPlaying = MutableStateFlow(false)

    val isPlayingFlow: StateFlow<Boolean> get() = isPlaying

    private val duration = MutableStateFlow(0L)

    val durationFlow: StateFlow<Long> get() = duration

    private val position = MutableStateFlow(0L)

    val positionFlow: StateFlow<Long> get() = position

    /**
     * Starts at 1, and show keeps it at 1 or more even when the duration is 0 or negative.
     */
    private val maxPosition = MutableStateFlow(1L)

    val maxPositionFlow: StateFlow<Long> get() = maxPosition

    private val isLoading = MutableStateFlow(false)

    val isLoadingFlow: StateFlow<Boolean> get() = isLoading

    /**
     * Goes up by one on each reset call, so its value counts the resets since creation.
     */
    internal val resetCount = MutableStateFlow(0L)

    private val volumeLevel = MutableStateFlow(0)

    val volumeFlow: StateFlow<Int> get() = volumeLevel

    private val isLiveStream = MutableStateFlow(false)

    val liveStreamFlow: StateFlow<Boolean> get() = isLiveStream

    /**
     * Upper bound for setVolume's clamp. show replaces it only when the session reports a positive
     * volumeMax.
     */
    var maxVolume: Int = 100

    internal val coverUrlState = MutableStateFlow<String?>(null)

    val coverUrlFlow: StateFlow<String?> get() = coverUrlState

    private val iconUrlState = MutableStateFlow<String?>(null)

    val iconUrlFlow: StateFlow<String?> get() = iconUrlState

    /**
     * By default it only logs. Commands are plain strings such as PLAY, PAUSE, NEXT, PREV, VOL:n
     * and SEEK:ms.
     */
    var commandSender: (String) -> Unit = { android.util.Log.d("PlaybackViewModel", "Cmd: $it") }

    private var currentKey: String? = null

    /**
     * Set when the key or reload timestamp changes or a new title arrives, and cleared once a
     * cover URL is published. Artwork is fetched only while it is true.
     */
    internal var shouldReload = true

    /**
     * previous and skipNext both write this, so a skip in either direction blocks the other for
     * 500 ms.
     */
    private var lastCommandTime = 0L

    private var lastTitle: String? = null

    private var lastCover: String? = null

    private var loadJob: Job? = null

    private var lastTimestamp = 0L

    fun reset() {
        loadJob?.cancel()
        titleState.value = "No media playing"
        subtitleState.value = ""
        position.value = 0L
        duration.value = 0L
        maxPosition.value = 1L
        isPlaying.value = false
        isLoading.value = false
        isLiveStream.value = false
        volumeLevel.value = 0
        maxVolume = 100
        lastTitle = null
        lastCover = null
        coverUrlState.value = null
        iconUrlState.value = null
        currentKey = null
        shouldReload = true
        resetCount.value = resetCount.value + 1L
    }

    /** When the last position was reported (the server's push time), for the slider to run on from. */
    val positionUpdatedAt = MutableStateFlow(0L)

    /**
     * Shows the session the server pushed (null: none), with artwork and app icon from the server's
     * HTTP API at [host] (`<ip>:15020`).
     */
    fun show(info: CurrentMediaInfo?, host: String?) {
        // A null session clears the screen only while a key is held. Repeated nulls therefore
        // neither reset again nor raise resetCount.
        if (info == null) {
            if (currentKey != null) reset()
            return
        }
        titleState.value = info.title ?: info.packageName.orEmpty()
        subtitleState.value = info.artist.orEmpty()
        // Only playback state 3 shows as playing; any other value shows as paused.
        isPlaying.value = info.playbackState == 3
        duration.value = info.duration
        maxPosition.value = maxOf(1L, info.duration)
        // A duration of 0 or less marks a live stream, which moves every seek method to its
        // non-positive branch.
        isLiveStream.value = info.duration <= 0L
        position.value = info.position
        positionUpdatedAt.value = info.timestamp
        // A session without volume info (no playback info) keeps the last range.
        if (info.volumeMax > 0) maxVolume = info.volumeMax
        volumeLevel.value = info.volumeCurrent
        // Only URIs starting with http are passed as the cover URL. Any other URI goes as null, so
        // updateMediaState may fetch artwork instead. reloadTime is passed as 0.
        updateMediaState(info.albumArtUri?.takeIf { it.startsWith("http") }, info.title, host, info.sessionId,
            info.bitmapAvailable, info.packageName, 0L)
    }

    fun previous() {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastCommandTime > 500) {
            lastCommandTime = currentTime
            commandSender("PREV")
        }
    }

    fun skipNext() {
        // Ignore repeated skips within 500 ms
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastCommandTime > 500) {
            lastCommandTime = currentTime
            commandSender("NEXT")
        }
    }

    fun seekBackward() {
        // Live streams keep positions at or below zero
        if (isLiveStream.value) {
            val newPos = position.value - 10000L
            // Example: from -5000 a step back gives -15000, which is kept. Only a position above
            // -10000 is pulled down to 0.
            val clampedPos = if (newPos > 0L) 0L else newPos
            position.value = clampedPos
            commandSender("SEEK:$clampedPos")
        } else {
            val newPos = position.value - 10000L
            val clampedPos = if (newPos < 0L) 0L else newPos
            position.value = clampedPos
            commandSender("SEEK:$clampedPos")
        }
    }

    fun seekForward() {
        if (isLiveStream.value) {
            val newPos = position.value + 10000L
            // Example: from -5000 a step forward gives 5000, which is cut to 0.
            val clampedPos = if (newPos > 0L) 0L else newPos
            position.value = clampedPos
            commandSender("SEEK:$clampedPos")
        } else {
            val newPos = position.value + 10000L
            val maxPos = maxPosition.value
            // Capped at maxPosition, which show keeps at 1 or more.
            val clampedPos = if (newPos > maxPos) maxPos else newPos
            position.value = clampedPos
            commandSender("SEEK:$clampedPos")
        }
    }

    fun setVolume(value: Int) {
        // Only the shown level is clamped to 0..maxVolume; the command carries the value as given.
        volumeLevel.value = MathUtils.clamp(value, 0, maxVolume)
        commandSender("VOL:$value")
    }

    fun seekTo(posMs: Long) {
        if (isLiveStream.value) {
            // Positions above 0 show as 0, while the command carries posMs unchanged.
            val clamped = if (posMs > 0L) 0L else posMs
            position.value = clamped
            commandSender("SEEK:$posMs")
        } else {
            position.value = MathUtils.clamp(posMs, 0L, maxPosition.value)
            commandSender("SEEK:$posMs")
        }
    }

    fun togglePlayPause() {
        val currentTime = SystemClock.elapsedRealtime()
        // Uses the same 500 ms window, measured from the last skip. The state is flipped first, so
        // the command matches the new value.
        if (currentTime - lastCommandTime > 500) {
            isPlaying.value = !isPlaying.value
            commandSender(if (isPlaying.value) "PLAY" else "PAUSE")
        }
    }

    fun updateMediaState(
        coverUrl: String?,
        title: String?,
        host: String?,
        key: String?,
        canFetchArtwork: Boolean,
        playerName: String?,
        reloadTime: Long
    ) {
        // A new key clears the cover only when both title and cover URL are blank. It then resets
        // reload state. The same key with a different reloadTime only forces a reload.
        if (key != currentKey) {
            if ((title == null || title.isBlank()) && (coverUrl == null || coverUrl.isBlank())) {
                coverUrlState.value = null
            }
            currentKey = key
            shouldReload = true
            loadJob?.cancel()
            lastTimestamp = reloadTime
        } else if (reloadTime != lastTimestamp) {
            shouldReload = true
            loadJob?.cancel()
            lastTimestamp = reloadTime
        }

        // Set only when both host and player name are present, so an earlier icon stays otherwise.
        if (host != null && !host.isBlank() && playerName != null && !playerName.isBlank()) {
            val iconUrl = "http://$host/icon?packageName=$playerName"
            iconUrlState.value = iconUrl
        }

        // A cover URL takes priority over fetching. Any running fetch is cancelled even if the URL
        // is unchanged, but the URL is published only when it differs from the last one.
        if (coverUrl != null && !coverUrl.isBlank()) {
            loadJob?.cancel()
            if (coverUrl != lastCover) {
                lastCover = coverUrl
                coverUrlState.value = coverUrl
                shouldReload = false
            }
        } else {
            // Checks titleState, which show has already set, against lastTitle. It then stores the
            // incoming title and asks for a reload.
            if (title != null && !title.isBlank() && titleState.value != lastTitle) {
                lastTitle = title
                shouldReload = true
            }

            // A fetch needs the bitmap flag, a host, a key and a pending reload. Any earlier job
            // is cancelled first, so at most one ArtworkUpdater runs.
            if (canFetchArtwork && host != null && !host.isBlank() && key != null && !key.isBlank() && shouldReload) {
                loadJob?.cancel()
                loadJob = viewModelScope.launch {
                    ArtworkUpdater(this@PlaybackViewModel, host, key).update()
                }
            }
        }
    }
}
