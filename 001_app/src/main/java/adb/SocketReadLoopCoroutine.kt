/*
 * Reads frames from the socket and hands each to handleMessage until remoteSocket becomes null.
 */
package adb

import app.profile.ProfileHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.net.ssl.SSLSocket

internal suspend fun RemoteClient.socketReadLoop(sock: SSLSocket) {
        try {
            val inputStream = sock.inputStream
            while (remoteSocket != null) {
                readFrame(inputStream)
                    .let { handleMessage(sock, it) }
            }
        } catch (e: Exception) {
            // An exception after remoteSocket was nulled ends quietly; otherwise info is
            // dispatched and the error state is set on the main thread.
            if (remoteSocket != null) {
                ProfileHelper.dispatchInfo()
                withContext(Dispatchers.Main) {
                    setErrorState()
                }
            }
        }
    }
