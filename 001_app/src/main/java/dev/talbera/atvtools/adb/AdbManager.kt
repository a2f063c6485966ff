package dev.talbera.atvtools.adb

import com.malinskiy.adam.AndroidDebugBridgeClientFactory
import com.malinskiy.adam.request.shell.v1.ShellCommandRequest
import dev.talbera.atvtools.tcp.TcpClient
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The TV the remote talks to: its host (the server's command port [controlPort] and 15020, ADB on
 * [port]) and the ADB server (adam client on [serverPort]) that runs the `input` fallback when the
 * server is away.
 */
class AdbManager private constructor() {
    @Volatile var host: String = ""
    @Volatile var port: Int = 5555
    @Volatile var serverPort: Int = 10202
    @Volatile var controlPort: Int = TcpClient.PORT

    val serial: String get() = "$host:$port"

    /** Reopens the control connection to the server; false when it does not answer. */
    suspend fun connect(): Boolean = withContext(Dispatchers.IO) {
        try { TcpClient.connect("$host:$controlPort"); true } catch (e: Exception) { false }
    }

    /** Runs [command] in the TV's shell over ADB; null when the ADB server or device fails. */
    suspend fun shell(command: String): String? = withContext(Dispatchers.IO) {
        try {
            val client = AndroidDebugBridgeClientFactory().apply {
                port = serverPort
                host = InetAddress.getLoopbackAddress()
            }.build()
            client.execute(ShellCommandRequest(command), serial).output
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        @JvmStatic
        val instance = AdbManager()
    }
}
