/*
 * Calls togglePower synchronously inside the coroutine and, on a successful response with data,
 * parses that data as DeviceInfo into the selected session. A null API, an unsuccessful response
 * or a missing body emits a failure message on mutableCommands, and exceptions emit an error
 * message. startPending is cleared afterward in every case.
 */
package app.ui7

import app.bridge.DeviceInfo
import com.google.gson.reflect.TypeToken
import dev.talbera.atvtools.App

suspend fun MirrorViewModel.toggleRealPower() {
    try {
        val powerResult = App.api?.togglePower()?.execute()
        val body = powerResult?.body()
        if (powerResult != null && powerResult.isSuccessful && body?.data != null) {
            mSelectedSession.value = sessionTracker.fromJson(
                body.data,
                object : TypeToken<DeviceInfo>() {}
            )
        } else {
            mutableCommands.emit("Failed to toggle real power: ${powerResult?.message()}")
        }
    } catch (e: Exception) {
        mutableCommands.emit("Error toggling real power: ${e.message}")
    } finally {
        startPending.value = false
    }
}
