package adb

import app.profile.ProfileHelper
import java.security.cert.X509Certificate
import javax.net.ssl.SSLSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SocketConnector(
    private val client: RemoteClient,
    private val host: String,
    private val onPaired: Function0<Unit>,
    private val onError: Function1<Any, Unit>,
) {
    suspend fun run() {
        // Declared outside try so the catch block can close a half-opened socket.
        var socket: SSLSocket? = null
        try {
            client.ensureCertificate()
            val sslSocket = client.buildSslContext().getSocketFactory().createSocket(host, RemoteClient.pairingPort) as SSLSocket
            socket = sslSocket
            // A 15 s read timeout makes a missing reply frame throw instead of blocking.
            sslSocket.setSoTimeout(15000)
            val certificates = sslSocket.getSession().getPeerCertificates()

            val serverCert = certificates.firstOrNull() as? X509Certificate
                ?: throw Exception("No server certificate")
            client.serverCert = serverCert
            client.pairingSocket = sslSocket
            // Hello, start and configure each read one reply frame before the next is sent.
            client.sendHello(sslSocket)
            client.readFrame(sslSocket.getInputStream())
            client.sendStart(sslSocket)
            client.readFrame(sslSocket.getInputStream())
            client.sendConfigure(sslSocket)
            client.readFrame(sslSocket.getInputStream())
            withContext(Dispatchers.Main) {
                PairingRequestJob(client, onPaired).run()
            }
        } catch (e: Exception) {
            ProfileHelper.dispatchInfo()

            // A failing close is ignored so the error is still reported.
            runCatching { socket?.close() }

            // Cleared so a failed socket is not reused.
            client.pairingSocket = null
            val message = "${e.javaClass.simpleName}: ${e.message}"
            withContext(Dispatchers.Main) {
                PairingErrorJob(client, message, onError).run()
            }
        }

    }
}
