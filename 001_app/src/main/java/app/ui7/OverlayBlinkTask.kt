/*
 * Sends two touch events 20 ms apart. Each is sent only if a connection exists at that moment, so
 * a drop in between skips one.
 */
package app.ui7

import app.control.TouchInput
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal object OverlayBlinkTask {
    suspend fun CoroutineScope.blink()  {
        App.connectionManager.connection?.let {
            TouchInput.sendTouch(0f, 0f, 0, 0, 1)
        }
        delay(20)
        App.connectionManager.connection?.let {
            TouchInput.sendTouch(0f, 0f, 0, 1, 1)
        }
    }
}
