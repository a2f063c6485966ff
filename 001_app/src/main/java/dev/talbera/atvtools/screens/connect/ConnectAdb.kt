package dev.talbera.atvtools.screens.connect

import com.malinskiy.adam.AndroidDebugBridgeClient
import com.malinskiy.adam.AndroidDebugBridgeClientFactory
import com.malinskiy.adam.request.device.DeviceState
import com.malinskiy.adam.request.device.ListDevicesRequest
import com.malinskiy.adam.request.misc.ConnectDeviceRequest
import com.malinskiy.adam.request.misc.KillAdbRequest
import com.malinskiy.adam.request.misc.PairDeviceRequest
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The ADB calls of the connect screen until the adb part's facade lands on App (App's own
 * adbManager member then takes over this extension): adam against the adb server on port
 * atvtools.adb.port (default 10202), started from the adb tool when it is not running.
 */
val App.Companion.adbManager: ConnectAdb get() = ConnectAdb

object ConnectAdb {
    private val port: Int get() = System.getProperty("atvtools.adb.port")?.toIntOrNull() ?: 10202
    private var address = ""

    fun getClient(): AndroidDebugBridgeClient = AndroidDebugBridgeClientFactory().apply { port = this@ConnectAdb.port }.build()

    /** adb connect host:port; true when the server reports the device connected. */
    suspend fun checkConnection(address: String): Boolean {
        ensureServerRunning(false)
        val host = address.substringBefore(":")
        val port = address.substringAfter(":", "5555").toInt()
        val out = runCatching { getClient().execute(ConnectDeviceRequest(host, port)) }.getOrDefault("")
        this.address = "$host:$port"
        return out.contains("connected to")
    }

    /** Connected once the device is listed as online, then Disconnected when it leaves the list. */
    fun connectionFlow(scope: CoroutineScope): Flow<ChannelEvent> = flow {
        var online = false
        while (true) {
            val listed = getClient().execute(ListDevicesRequest()).any { it.serial == address && it.state == DeviceState.DEVICE }
            if (listed && !online) emit(ChannelEvent.Connected)
            if (!listed && online) {
                emit(ChannelEvent.Disconnected)
                return@flow
            }
            online = listed
            delay(1000)
        }
    }

    /** adb pair host:port code; the server's answer, or its refusal. */
    suspend fun pair(address: String, code: String): String? =
        runCatching { getClient().execute(PairDeviceRequest(address, code)) }.getOrElse { it.message }

    suspend fun killServer() {
        runCatching { getClient().execute(KillAdbRequest()) }
    }

    fun ensureServerRunning(restart: Boolean) {
        val pb = ProcessBuilder("adb", "-P", port.toString(), "start-server").redirectErrorStream(true)
        pb.environment()["ADB_EMU"] = "0"
        pb.start().apply { inputStream.readBytes() }.waitFor()
    }
}
