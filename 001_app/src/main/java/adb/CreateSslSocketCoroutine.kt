package adb

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

/**
 * Connects to port 6466; the SSL factory's socket is cast to SSLSocket.
 */
private suspend fun RemoteClient.createSslSocket(sslContext: SSLContext, ip: String): SSLSocket =
        sslContext.getSocketFactory().createSocket(ip, 6466) as SSLSocket
