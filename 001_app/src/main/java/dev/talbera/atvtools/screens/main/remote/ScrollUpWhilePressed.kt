/*
 * Sends scroll(1, 0) about every 100 ms while the flag stays true.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.State
import dev.talbera.atvtools.App
import kotlinx.coroutines.delay

suspend fun scrollUpWhilePressed(
    isScrollingUp: State<Boolean>
) {
    while (isScrollingUp.value) {
        // When input is null, that step is skipped but polling continues.
        App.adbManager.input?.scroll(1, 0)
        delay(100)
    }
}
