package adb

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

/**
 * Connects to the control port (6466); the SSL factory's socket is cast to SSLSocket.
 */
internal suspend fun RemoteClient.createSslSocket(sslContext: SSLContext, ip: String): SSLSocket =
        sslContext.getSocketFactory().createSocket(ip, RemoteClient.controlPort) as SSLSocket
