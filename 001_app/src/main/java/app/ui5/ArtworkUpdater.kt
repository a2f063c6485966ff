/*
 * Waits one second, then increments the reset counter, publishes an artwork URL that embeds the
 * new count, and clears the reload flag.
 */
package app.ui5

import android.net.Uri
import kotlinx.coroutines.delay

class ArtworkUpdater(
    private val controller: PlaybackViewModel,
    private val host: String,
    private val sessionId: String
) {
    suspend fun update() {
        delay(1000L)
        val sessionToken = Uri.encode(sessionId)
        val version = controller.resetCount
        // The stored value is cast to Number, so a non-numeric value throws ClassCastException.
        version.value = ((version.value as Number).toLong()) + 1L
        val v = version.value
        controller.coverUrlState.value = "http://${host}/artwork?sessionId=${sessionToken}&v=$v"
        controller.shouldReload = false
    }

}
