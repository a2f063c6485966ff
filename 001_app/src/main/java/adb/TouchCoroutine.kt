/*
 * Sends a rounded absolute pointer report, with hidMode 1 when down, else 0.
 */
package adb

import kotlin.math.roundToInt

internal suspend fun RemoteInput2.touch(isDown: Boolean, x: Float, y: Float) {
        hidMode = if (isDown) 1 else 0
        sendAbsolutePointer(x.roundToInt(), y.roundToInt(), 0, 0)
    }
