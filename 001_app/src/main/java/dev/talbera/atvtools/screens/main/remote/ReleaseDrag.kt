package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.adb.AdbConnection2
import kotlinx.coroutines.delay

suspend fun releaseDrag(isLocked: MutableState<Boolean>, isDragging: MutableState<Boolean>) {
    delay(50)
    AdbConnection2.releaseTouch()
    // These flags clear after the release is queued, so the drag state always resets.
    isLocked.value = false
    isDragging.value = false
}
