/*
 * Runs one NativeEngine call from a namespace, method name and string arguments, and turns its raw
 * string reply into an ApiResponse. enqueue launches it on the given scope and reports on the main
 * thread through ApiCallback, while execute blocks and returns the response. The executed flag
 * lets each instance run once, and clone makes a runnable copy. Both paths share parseResponse, so
 * bad replies get the same status codes.
 */
package app.bridge

import app.api.ApiCallback
import app.api.ApiResponse
import app.engine.NativeEngine
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import java.util.concurrent.CancellationException

class NativeCall<T>(
  private val namespace: String,
  private val methodName: String,
  private val args: Array<String>,
  private val responseType: Class<*>,
  private val gson: Gson,
  private val scope: CoroutineScope
) : Cloneable {
  /**
   * Set to the coroutine launched by enqueue; execute leaves it null.
   */
  private var job: Job? = null

  @Volatile
  private var executed = false

  companion object {
    /**
     * Checks run in order: an empty reply gives 204, a ResponseBody type gets the raw text
     * unparsed, text not starting with { or [ once trimmed gives 500, a null Gson result gives
     * 422, and any thrown exception gives 500 with its message.
     */
    private fun <T> parseResponse(call: NativeCall<T>, rawRes: String): ApiResponse<T> {
      return try {
        if (rawRes.isEmpty()) {
          ApiResponse.failure(204, "Empty native response".toResponseBody())
        } else if (call.responseType == ResponseBody::class.java) {
          ApiResponse.success(rawRes.toResponseBody() as T)
        } else {
          val trimmed = rawRes.trim()
          if (!trimmed.startsWith("{") && !trimmed.startsWith("[")) {
            ApiResponse.failure(500, "Invalid JSON structure from native".toResponseBody())
          } else {
            val parsedData: Any? = call.gson.fromJson(rawRes, TypeToken.get(call.responseType))
            if (parsedData != null) ApiResponse.success(parsedData as T) else ApiResponse.failure(
              422,
              "JSON parsing failed".toResponseBody()
            )
          }
        }
      } catch (e: Exception) {
        ApiResponse.failure(500, "Parse error: ${e.message ?: "Unknown"}".toResponseBody())
      }
    }
  }

  fun enqueue(callback: ApiCallback) {
    check(!executed) { "Call already executed" }
    executed = true

    job = scope.launch {
      try {
        val rawRes = NativeEngine.call(namespace, methodName, *args)

        val result = parseResponse(this@NativeCall, rawRes)

        withContext(Dispatchers.Main) {
          callback.onResponse(this@NativeCall, result)
        }
      } catch (e: CancellationException) {
        // Cancelled: no callback is invoked.
      } catch (e: Exception) {
        withContext(Dispatchers.Main) {
          callback.onFailure(this@NativeCall, e)
        }
      }
    }
  }

  fun execute(): ApiResponse<T> {
    check(!executed) { "Call already executed" }
    executed = true

    // Blocks the caller until the IO-dispatched native call and parsing finish; exceptions become
    // a 500 response rather than being thrown.
    return runBlocking {
      try {
        val rawRes = withContext(Dispatchers.IO) {
          NativeEngine.call(namespace, methodName, *args)
        }
        parseResponse(this@NativeCall, rawRes)
      } catch (e: Exception) {
        ApiResponse.failure(500, (e.message ?: "Unknown error").toResponseBody())
      }
    }
  }

  /**
   * The copy shares the same args array, Gson and scope but starts unexecuted.
   */
  public override fun clone(): NativeCall<T> {
    return NativeCall(namespace, methodName, args, responseType, gson, scope)
  }
}
