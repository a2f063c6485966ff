package app.api

import app.bridge.NativeCall

/** Receives an enqueued native call's outcome on the main thread. */
interface ApiCallback {
    fun onResponse(call: NativeCall<*>, response: ApiResponse<*>)
    fun onFailure(call: NativeCall<*>, t: Throwable)
}
