/*
 * Asks the native side to turn auto rotation off through a NativeCall named setAutoRot. If the
 * response succeeds and carries data, that data is parsed into DeviceInfo and published as the
 * view model's selected session. Any other outcome, including a thrown exception, emits a message
 * on the view model's command flow, and the finally block clears actionPending on every path.
 */
package app.ui7

import com.google.gson.reflect.TypeToken

import dev.talbera.atvtools.App

import app.bridge.DeviceInfo
import app.bridge.NativeCall
import app.bridge.NativeCallFactory
import app.bridge.ResponseModel
import app.net.ApiResponse

class SetAutoRotation(private val va: MirrorViewModel) {
    suspend operator fun invoke() {
        try {
            val factory = App.nativeCallFactory
            // Stays null when App has no nativeCallFactory, which falls through to the failure
            // message.
            var resp: ApiResponse<ResponseModel>? = null
            if(factory!=null){
                val nc: NativeCall<ResponseModel> =
                    NativeCall(
                        factory.namespace,
                        "setAutoRot",
                        arrayOf("setAutoRotation", false.toString()),
                        ResponseModel::class.java,
                        NativeCallFactory.gson,
                        NativeCallFactory.scope
                    )
                resp = nc.execute()
            }

            if (resp != null) {
                if (resp.response.isSuccessful) {
                    val m = resp.data as ResponseModel?
                    if (m?.data != null){
                        val info = va.sessionTracker.fromJson(
                            m.data!!,
                            object : TypeToken<DeviceInfo>() {}
                        )
                        va.mutableSelectedSession.value = info
                        // Returning here skips the failure message, but finally still resets
                        // actionPending.
                        return
                    }
                }
            }

            va.mutableCommands.emit(
                    "Failed to set auto rotation: " + resp?.response?.message
                )
        } catch (e: Exception) {
            va.mutableCommands.emit("Error setting auto rotation: " + e.message)
        } finally {
            va.actionPending.value = false
        }
    }
}
