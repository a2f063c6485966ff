package dev.talbera.atvtools.adb

import dev.talbera.atvtools.App
import dev.talbera.atvtools.api.ResponseModel
import dev.talbera.atvtools.api.serverApi
import retrofit2.Response

/**
 * Send key event through the server API
 *
 * @param keycode - code of key to send
 */
suspend fun sendKeyEventResponse(keycode: Int,  action:Int): Response<ResponseModel>? {
    return try {
        // Blocking Retrofit call; yields null when serverApi is null or any exception occurs.
        App.serverApi?.sendKeyevent(keycode,action)?.execute()
    } catch (_: Exception) {
        null
    }
}
