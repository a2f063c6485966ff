package app.ui7

import android.view.Surface
import app.audiostream.TcpClient
import kotlinx.coroutines.delay

/**
 * Через 800 мс передаёт [Surface] сервису и отправляет команду "74" активному клиенту.
 */
internal suspend fun delayedSurfaceUpdate(surface: Surface) {
    delay(800)

    remoteService?.setSurface(surface)

    // Ошибки отправки игнорируются
    runCatching {
        // A closed instance counts as absent, so nothing is sent.
        val client: TcpClient? = TcpClient.instance?.takeUnless { it.closed }
        client?.send("74\n")
    }
}
