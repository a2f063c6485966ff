/*
 * Sends a mouse press through AdbConnection2 and then a release, suspending the caller for 50 ms
 * between the two calls.
 */
package dev.talbera.atvtools.screens.main.remote

import dev.talbera.atvtools.adb.AdbConnection2
import kotlinx.coroutines.delay

// Press, hold briefly, then release
internal suspend fun pulseAdbConnection() {
    AdbConnection2.mouseDown()
    delay(50)
    AdbConnection2.mouseUp()
}
