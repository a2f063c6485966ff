package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.MutableIntState
import dev.talbera.atvtools.adb.AdbConnection2
import kotlinx.coroutines.delay

// Sends a tap only if no second tap arrived within the wait window.
suspend fun handleSingleTap(tapCount: MutableIntState) {
    // The count is read after this wait, so a second tap made meanwhile cancels the single tap.
    delay(200)
    if (tapCount.intValue == 1) {
        AdbConnection2.tap()
    }
}
