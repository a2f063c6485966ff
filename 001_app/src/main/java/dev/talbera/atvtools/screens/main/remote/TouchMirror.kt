package dev.talbera.atvtools.screens.main.remote

import androidx.compose.ui.geometry.Offset
import dev.talbera.atvtools.adb.AdbConnection2
import dev.talbera.atvtools.tcp.ControlConnection

/** One touch on the mirrored screen: x and y as fractions of the TV's screen, screenX/Y in local pixels. */
data class TouchscreenPointerEvent(
    val x: Float,
    val y: Float,
    val action: Int,
    val pointerId: Int,
    val screenX: Float,
    val screenY: Float,
)

/**
 * Called off the main thread. Mode 0: a finger on the TV's touchscreen at x, y (fractions of its screen), action 0 down, 1 up,
 * 2 move. Any other mode moves the TV's mouse cursor by x, y pixels of finger travel, the mode being
 * the button state; actions 0 and 1 press and release the button.
 */
fun AdbConnection2.sendTouchEvent(x: Float, y: Float, id: Int, action: Int, mode: Int) {
    if (mode == 0) {
        // Straight on the server connection, not queued behind the remote's slower ADB fallbacks.
        ControlConnection.instance?.runCatching { send("5x=$x&y=$y&action=$action&id=$id&source=4098&type=1\n") }
        return
    }
    when (action) {
        0 -> mouseDown()
        1 -> mouseUp()
        else -> moveMouse(mousePosition.value + Offset(x, y), mode == 1)
    }
}
