/*
 * Sends an app link over the client's current socket, but only when the client reports connected
 * and has a socket. A send failure is logged and resetError runs on the main thread; if that also
 * fails, it is only logged.
 */
package adb

import logging.LogHolder
import javax.net.ssl.SSLSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RemoteClient.executeReconnectCheck(
    host: String,
    withAppLink: Boolean
) {
    if (!checkConnected()) {
        LogHolder.instance.dispatchWarn()
        return
    }

    val socket: SSLSocket = remoteSocket ?: return

    try {
        sendAppLink(socket, host, withAppLink)
    } catch (e: Exception) {
        LogHolder.instance.dispatchInfo()
        try {
            withContext(Dispatchers.Main) { resetError() }
        } catch (ignored: Exception) {
            LogHolder.instance.dispatchInfo()
        }
    }
}
