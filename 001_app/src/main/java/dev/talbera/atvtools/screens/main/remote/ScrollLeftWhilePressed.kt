/*
 * Sends scroll(0, -1) about every 100 ms while the flag stays true.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.State
import dev.talbera.atvtools.App
import kotlinx.coroutines.delay

suspend fun scrollLeftWhilePressed(
    isScrollingLeft: State<Boolean>
) {
    while (isScrollingLeft.value) {
        // When input is null, that step is skipped but polling continues.
        App.adbManager.input?.scroll(0, -1)
        delay(100)
    }
}
