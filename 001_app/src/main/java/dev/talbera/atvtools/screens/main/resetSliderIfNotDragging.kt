/*
 * Sets the slider value to the reported playback position, but leaves it untouched while a drag is
 * in progress so the user's thumb is not overwritten.
 */
package dev.talbera.atvtools.screens.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal suspend fun resetSliderIfNotDragging(
    draggingState: MutableState<Boolean>,
    positionMsState: State<Long>,
    sliderValueState: MutableState<Long>,
) {
    if (!readDragging(draggingState)) {
        writeSliderValue(sliderValueState, readPositionMs(positionMsState))
    }
}
