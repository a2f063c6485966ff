/*
 * Maps a touch to a d-pad direction, cancels the previous press job and starts a new one. It then
 * waits for the finger to lift and launches the release handler.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

internal suspend fun dpadPressGesture(
    viewModel: DpadViewViewModel,
    pointerInput: PointerInputScope,
    gestureScope: PressGestureScope,
    offset: Offset,
) {
    val width = pointerInput.size.width.toFloat()
    val height = pointerInput.size.height.toFloat()
    // The angle is measured from the centre and shifted by 90°, so straight up is 0. A touch right
    // of centre gives atan2(0, +) = 0, plus 90 = Right.
    var angle = Math.toDegrees(
        atan2(
            (offset.y - height * 0.5f).toDouble(),
            (offset.x - width * 0.5f).toDouble(),
        ) + Math.PI / 2,
    )
    if (angle < 0) angle += 360.0
    val dx = offset.x - width / 2f
    val dy = offset.y - height / 2f
    val distance = sqrt(dx.toDouble().pow(2).toFloat() + dy.toDouble().pow(2).toFloat())
    viewModel.job?.cancel()
    viewModel.direction.value = when {
        // The centre zone radius is a quarter of the width. With width 400, touches within 100 px
        // are Center. Boundary angles such as 45 go to the earlier branch, Up.
        distance <= width / 4f -> Direction.Center
        angle in 315.0..360.0 || angle in 0.0..45.0 -> Direction.Up
        angle in 45.0..135.0 -> Direction.Right
        angle in 135.0..225.0 -> Direction.Down
        angle in 225.0..315.0 -> Direction.Left
        else -> Direction.None
    }
    viewModel.job = viewModel.viewModelScope.launch {
        dpadViewViewModelOnPress(viewModel)
    }
    try {
        gestureScope.tryAwaitRelease()
    } catch (e: CancellationException) {
        // A cancelled gesture is still handled as a release.
    }
    viewModel.viewModelScope.launch {
        dpadViewModelOnPressRelease(viewModel)
    }
}
