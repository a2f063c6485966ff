package app.api

import okhttp3.ResponseBody

/** The outcome of a native call: an HTTP-like status, the decoded body on success, the error text otherwise. */
class ApiResponse<T> private constructor(
    @JvmField val httpResponse: Status,
    @JvmField val body: T?,
    @JvmField val errorBody: ResponseBody?,
) {
    class Status(val code: Int) {
        val isSuccessful: Boolean get() = code in 200..299
    }

    val response: Status get() = httpResponse
    val data: T? get() = body

    companion object {
        @JvmStatic
        fun <T> success(body: T): ApiResponse<T> = ApiResponse(Status(200), body, null)

        @JvmStatic
        fun <T> failure(code: Int, errorBody: ResponseBody): ApiResponse<T> = ApiResponse(Status(code), null, errorBody)
    }
}
