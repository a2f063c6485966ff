package dev.talbera.atvtools.tcp

import com.google.gson.Gson
import dev.talbera.atvtools.App
import dev.talbera.atvtools.api.DeviceInfoData
import dev.talbera.atvtools.api.ResponseModel
import dev.talbera.atvtools.api.ServerApi
import java.io.IOException
import java.net.Socket
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.Response

/**
 * The mirror's line connection to the server's command port (19002): media settings, "9stop",
 * "74"; power and rotation go to the server's deviceState call.
 */
class ControlConnection private constructor(val host: String, private val socket: Socket) {
    @Volatile var closed = false
        private set
    private val api by lazy { ServerApi.create(host) }

    @Synchronized
    fun send(line: String) {
        try {
            socket.getOutputStream().apply { write(line.toByteArray()); flush() }
        } catch (e: IOException) {
            close()
            throw e
        }
    }

    fun stopAudio() = send("9stop\n")

    fun setFakePower(on: Boolean): Response<ResponseModel> =
        api.setFakePower("setFakePower", if (on) "on" else "off").execute().publishDeviceInfo()

    fun toggleRealPower(): Response<ResponseModel> = api.togglePowerKey("togglePowerKey").execute().publishDeviceInfo()

    fun setRotation(rotation: Int): Response<ResponseModel> = api.setRotation("setRotation", rotation).execute().publishDeviceInfo()

    fun close() {
        closed = true
        runCatching { socket.close() }
        if (instance === this) instance = null
    }

    companion object {
        @Volatile var instance: ControlConnection? = null
        /** The server's command port; a setting so tests can point it at a free port. */
        @Volatile var port = 19002

        /** Connects to the server on [host] and makes the connection the current one. */
        fun open(host: String): ControlConnection {
            instance?.close()
            return ControlConnection(host, Socket(host, port).apply { tcpNoDelay = true }).also { instance = it }
        }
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
