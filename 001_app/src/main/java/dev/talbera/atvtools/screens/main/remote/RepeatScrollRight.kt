/*
 * Sends a scroll step every 100 ms until the flag turns false; a null connection skips the send
 * but keeps the loop running.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.App
import kotlinx.coroutines.delay

internal suspend fun repeatScrollRight(isScrollingRight: MutableState<Boolean>) {
    while (isScrollingRight.value) {
        App.adbService.connection?.scroll(0, 1)
        delay(100)
    }
}
