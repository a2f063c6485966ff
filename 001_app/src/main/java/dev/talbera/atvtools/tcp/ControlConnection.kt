package dev.talbera.atvtools.tcp

import com.google.gson.Gson
import dev.talbera.atvtools.App
import dev.talbera.atvtools.api.DeviceInfoData
import dev.talbera.atvtools.api.ResponseModel
import dev.talbera.atvtools.api.ServerApi
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.Response

/**
 * The mirror's view of the app's connection to the server's command port (TcpClient.instance, the
 * one the remote writes to): media settings, "9stop", "74"; power and rotation go to the server's
 * deviceState call.
 */
class ControlConnection private constructor(private val client: TcpClient) {
    val host: String get() = client.host
    val closed: Boolean get() = client.isClosed
    private val api by lazy { ServerApi.create(host) }

    fun send(line: String) = client.send(line)

    fun stopAudio() = send("9stop\n")

    fun setFakePower(on: Boolean): Response<ResponseModel> =
        api.setFakePower("setFakePower", if (on) "on" else "off").execute().publishDeviceInfo()

    fun toggleRealPower(): Response<ResponseModel> = api.togglePowerKey("togglePowerKey").execute().publishDeviceInfo()

    fun setRotation(rotation: Int): Response<ResponseModel> = api.setRotation("setRotation", rotation).execute().publishDeviceInfo()

    fun deviceInfo(): Response<ResponseModel> = api.getDeviceInfo("getDeviceInfo").execute().publishDeviceInfo()

    companion object {
        /** The server's command port; a setting so tests can point it at a free port. */
        @Volatile var port = TcpClient.PORT

        /** The server's host: the open connection's, else the TV the ADB facade is on. */
        val host: String get() = TcpClient.instance?.host ?: App.adb.host

        /** The open connection, else a new one to [host]; null when there is no TV or it does not answer. */
        val instance: ControlConnection?
            get() = (TcpClient.instance?.takeIf { it.isConnected }
                ?: host.takeIf { it.isNotEmpty() }?.let { runCatching { TcpClient.connect("$it:$port") }.getOrNull() })
                ?.let(::ControlConnection)
    }
}

private val deviceInfoState = MutableStateFlow<DeviceInfoData?>(null)

/** The TV's device info (sdk, size, rotation) as the server's deviceState calls last gave it. */
val App.Companion.deviceInfoUpdates: MutableStateFlow<DeviceInfoData?> get() = deviceInfoState

private fun Response<ResponseModel>.publishDeviceInfo() = apply {
    body()?.data?.takeIf { isSuccessful }?.let {
        runCatching { Gson().fromJson(it, DeviceInfoData::class.java) }.getOrNull()?.let { info -> deviceInfoState.value = info }
    }
}
