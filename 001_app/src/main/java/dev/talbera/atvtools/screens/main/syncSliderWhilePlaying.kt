/*
 * Keeps the slider in step with playback. It returns at once during a drag and copies the reported
 * position when playback is paused or there is no timestamp. Otherwise it loops, extrapolating the
 * position from the timestamp until a drag starts.
 */
package dev.talbera.atvtools.screens.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

// While playing, estimates the current position from the last reported timestamp and moves the slider every 500 ms.
internal suspend fun syncSliderWhilePlaying(
    draggingState: MutableState<Boolean>,
    isPlayingState: State<Boolean>,
    timestampState: State<Long>,
    positionMsState: State<Long>,
    durationMsState: State<Long>,
    sliderValueState: MutableState<Long>,
) {
    if (readDragging(draggingState)) return

    // A timestamp of zero or less gives no reference point to extrapolate from.
    if (!readIsPlaying(isPlayingState) || timestampState.value <= 0L) {
        writeSliderValue(sliderValueState, readPositionMs(positionMsState))
        return
    }

    while (!readDragging(draggingState)) {
        val elapsed = System.currentTimeMillis() - timestampState.value
        // Example: a position of 10000 ms reported 1500 ms ago gives 11500, capped at the
        // duration. A clock behind the timestamp falls back to the raw position.
        val iterationProgress = if (elapsed > 0L) {
            val estimated = readPositionMs(positionMsState) + elapsed
            val duration = readDurationMs(durationMsState)
            if (estimated > duration) duration else estimated
        } else {
            readPositionMs(positionMsState)
        }

        writeSliderValue(sliderValueState, iterationProgress)
        delay(500L)
    }
}
