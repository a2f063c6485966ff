/*
 * Keeps the state for mirroring a connected device's screen and audio, and talks to that device
 * over TCP and through App.serverApi. The video coroutine waits until _settingsApplied is true. It
 * then polls surfaceState every 500 ms until setSurface supplies a Surface. After that it runs one
 * VideoTcpClient session at a time and retries one second after each session ends. Audio runs as a
 * single AudioStreamClient session with no retry. Codec initialization failures are reported
 * through errorEvents, while other exceptions are swallowed and only end the session.
 * setRemoteRotation sends a rotation request on the IO dispatcher and refreshes _deviceInfo from
 * the responses.
 */
package dev.talbera.atvtools.screens.main.remote

import android.view.Surface
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dev.talbera.atvtools.App
import dev.talbera.atvtools.api.DeviceInfoData
import dev.talbera.atvtools.tcp.AudioStreamClient
import dev.talbera.atvtools.tcp.AudioTcpClient.AudioCodecInitializationException
import dev.talbera.atvtools.tcp.VideoTcpClient
import dev.talbera.atvtools.tcp.VideoTcpClient.CodecInitializationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class ScreenMirrorViewModel : BaseViewModel() {
    internal val gson: Gson = Gson()
    private val _deviceInfo = MutableStateFlow<DeviceInfoData?>(null)
    private val _rotationState = MutableStateFlow(false)
    private val _settingsApplied = MutableStateFlow(false)

    /**
     * Volatile so other threads read the current reference; startVideoStream assigns a new client
     * for each session and clears it in finally.
     */
    @Volatile internal var mirrorClient: VideoTcpClient? = null
    @Volatile private var audioStream: AudioStreamClient? = null
    /**
     * Holds the latest Surface; each loop pass reads it, so a replaced surface is only used from
     * the next attempt.
     */
    private val surfaceState = MutableStateFlow<Surface?>(null)

    private fun startVideoStream() {
        viewModelScope.launch {
            // Skips the suspension when settings are already applied; otherwise first suspends
            // until the flow emits true.
            if (!_settingsApplied.value) {
                _settingsApplied.first { it } // Ждем применения настроек
            }

            while (isActive) {
                val currentSurface = surfaceState.value
                if (currentSurface == null) {
                    kotlinx.coroutines.delay(500)
                    continue
                }

                // When start returns or throws, finally stops and clears the client. The loop then
                // waits one second, so an attempt that fails every time builds a new client about
                // once per second.
                try {
                    mirrorClient = VideoTcpClient(App.connectedDevice.host)
                    mirrorClient?.start(currentSurface)
                } catch (e: CodecInitializationException) { // Хендлер для ошибки кодека
                    errorEvents.emit(e.message ?: "Неизвестная ошибка кодека")

                    stopStream()

                    requestVideoStop()
                } catch (e: Exception) {
                    // Прочие ошибки: клиент закрывается, затем повторная попытка
                } finally {
                    // Runs on success and on every failure, so a session's client is stopped
                    // before the next one is created.
                    mirrorClient?.stopStream()
                    mirrorClient = null
                }
                if (isActive) {
                    kotlinx.coroutines.delay(1000)
                }
            }
        }
    }

    private fun startAudioStream(initialSettings: TouchscreenSettings) {
        viewModelScope.launch {
            try {
                audioStream = AudioStreamClient(
                    App.connectedDevice.host,
                    initialSettings.audioCodec,
                    initialSettings.audioChannelCount
                ).apply {
                    // Balance is applied before start, so the session begins with the saved value.
                    balance = initialSettings.audioBalance
                }
                audioStream?.start()
            } catch (e: AudioCodecInitializationException) {
                errorEvents.emit(e.message ?: "Неизвестная ошибка аудио.")
                stopAudioStream()
                requestAudioStop()
            } catch (e: Exception) {
                // Прочие ошибки просто завершают поток
            } finally {
                audioStream?.stop()
                audioStream = null
            }
        }
    }

    // --- Публичные методы ---
    fun setRemoteRotation(rotation: Int) {
        // Stays true for the duration of the request and is reset in finally whatever the outcome.
        _rotationState.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                //Устанавливаем поворот
                val rotationResponse = App.serverApi?.setRotation("setRotation", rotation)?.execute()
                // If serverApi is null, the response is null and the emitted text ends in "null".
                // A later successful getDeviceInfo still overwrites _deviceInfo with fresh data.
                if (rotationResponse?.isSuccessful == true && rotationResponse.body()?.data != null) {
                    _deviceInfo.value = gson.fromJson(rotationResponse.body()!!.data, DeviceInfoData::class.java)
                } else {
                    errorEvents.emit("Failed to set rotation: ${rotationResponse?.message()}")
                }

                // Обновляем информацию об устройстве
                val deviceInfoResponse = App.serverApi?.getDeviceInfo("getDeviceInfo")?.execute()
                if (deviceInfoResponse?.isSuccessful == true && deviceInfoResponse.body()?.data != null) {
                    _deviceInfo.value = gson.fromJson(deviceInfoResponse.body()!!.data, DeviceInfoData::class.java)
                }
            } catch (e: Exception) {
                errorEvents.emit("Error setting rotation: ${e.message}")
            } finally {
                _rotationState.value = false
            }
        }
    }

    fun setSurface(surface: Surface) {
        Timber.d("Surface set, attempting to start video stream coroutine if not already running.")
        // Only stores the value; a waiting video loop picks it up within its 500 ms poll.
        surfaceState.value = surface
    }
}
