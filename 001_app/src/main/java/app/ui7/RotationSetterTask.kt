/*
 * Changes the remote device's screen rotation and reloads its device info into the view model. If
 * the server job is active, streaming is stopped first and restarted through RefreshCoroutine on
 * the main dispatcher after a 500 ms pause. Errors go to mutableCommands, and actionPending is
 * reset on every path.
 */
package app.ui7

import app.bridge.DeviceInfo
import app.bridge.NativeCall
import app.remote.codec.RemoteClient
import app.bridge.ResponseModel
import com.google.gson.reflect.TypeToken
import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RotationSetterTask(private val viewModel: MirrorViewModel, val rotation:Int) {

    suspend fun run() {
        try {
            // Read once before stopStreaming, so the restart at the end follows the state at the
            // start and not what stopping changed.
            val simulatePowerOnEnabled = RemoteState.serverJob?.isActive == true
            if (simulatePowerOnEnabled) {
                viewModel.stopStreaming()
            }
            
            // With no remote client the response is null, which lands in the failure branch with a
            // message of null.
            val response = App.remoteClient?.let {
                NativeCall(
                    it.namespace,
                    "setRotation",
                    arrayOf("setRotation", "$rotation"),
                    ResponseModel::class.java,
                    RemoteClient.gson, RemoteClient.scope
                )
                    .execute()
            }
            if (response?.response?.isSuccessful == true && (response.body as ResponseModel?)?.getData() != null) {
                val data = (response.body as ResponseModel).getData()
                viewModel.mutableSelectedSession.value =
                    viewModel.sessionTracker.fromJson(data, object : TypeToken<DeviceInfo>() {})
            } else {
                viewModel.mutableCommands.emit("Failed to set rotation: ${response?.response?.message()}")
            }
            // After an 800 ms pause the device info is fetched again; if that request fails, the
            // session keeps the value from the rotation reply.
            delay(800)

            val resumeResult = App.remoteClient?.let { it.requestDeviceInfo()
                .execute() }
            if (resumeResult?.response?.isSuccessful == true && (resumeResult.body as ResponseModel?)?.getData() != null) {
                val data = (resumeResult.body as ResponseModel).getData()
                viewModel.mutableSelectedSession.value = viewModel.sessionTracker.fromJson(
                    data,
                    object : TypeToken<DeviceInfo>() {}
                )
            }
            if (simulatePowerOnEnabled) {
                delay(500)
                withContext(Dispatchers.Main) {
                    app.ui7.RefreshCoroutine()
                }
            }
        } catch (e: Exception) {
            viewModel.mutableCommands.emit("Error setting rotation: ${e.message}")
        } finally {
            // Runs after success, failure and caught exceptions alike.
            viewModel.actionPending.value = false
        }
    }
}
