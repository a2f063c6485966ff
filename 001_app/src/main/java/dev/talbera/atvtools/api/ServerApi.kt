/*
 * Describes the HTTP server's endpoints as a Retrofit service and builds clients for it. Every
 * endpoint is a GET whose arguments become query parameters. Each method returns an unexecuted
 * Call that the caller must execute or enqueue. Gson turns JSON replies into the api models,
 * mostly ResponseModel, while icon and screenshot come back as raw bodies.
 */
package dev.talbera.atvtools.api

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface ServerApi {

    /**
     * Only this request asks for JSON explicitly, and its reply maps to ResponsePingModel rather
     * than ResponseModel.
     */
    @GET("ping")
    @Headers("Accept: application/json")
    fun getPing(): Call<ResponsePingModel>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null packageName sends a
     * bare app request.
     */
    @GET("app")
    fun getApp(
        @Query("packageName") packageName: String?
    ): Call<ResponseModel>

    @GET("apps")
    fun getApps(): Call<ResponseModel>

    @GET("channels")
    fun getChannels(): Call<ResponseModel>

    /**
     * Returns the body unconverted, and the caller must close it to free the connection.
     */
    @GET("icon")
    fun getIcon(
        @Query("packageName") packageName: String?
    ): Call<ResponseBody>

    @GET("screenshot")
    fun getScreenshot(): Call<ResponseBody>

    @GET("runningApps")
    fun getRunningApps(): Call<ResponseModel>

    @GET("files")
    fun getFilesByPath(
        @Query("type") type: Int,
        @Query("path") path: String?
    ): Call<ResponseModel>

    /**
     * Sends only keycode; the overload below adds action on the same path.
     */
    @GET("keyevent")
    fun sendKeyevent(
        @Query("keycode") keycode: Int
    ): Call<ResponseModel>

    @GET("keyevent")
    fun sendKeyevent(
        @Query("keycode") keycode: Int,
        @Query("action") action: Int
    ): Call<ResponseModel>

    @GET("permissions")
    fun getPermissions(
        @Query("type") type: Int,
        @Query("packageName") packageName: String?
    ): Call<ResponseModel>

    /**
     * Shares the permissions path with getPermissions; the extra permission parameter carries the
     * change.
     */
    @GET("permissions")
    fun setPermissions(
        @Query("type") type: Int,
        @Query("packageName") packageName: String?,
        @Query("permission") permission: String?
    ): Call<ResponseModel>

    @GET("appops")
    fun getAppOps(
        @Query("packageName") packageName: String?
    ): Call<ResponseModel>

    /**
     * Kotlin callers that omit replace send replace=0.
     */
    @GET("text")
    fun sendText(
        @Query("input") input: String?,
        @Query("replace") replace: String = "0"
    ): Call<ResponseModel>

    @GET("text")
    fun sendTextWithAssist(
        @Query("input") input: String?,
        @Query("replace") replace: String?,
        @Query("assist") assist: String?
    ): Call<ResponseModel>

    @GET("intent")
    fun sendIntent(
        @Query("uri") uri: String?
    ): Call<ResponseModel>

    @GET("getText")
    fun getText(): Call<ResponseModel>

    @GET("dream")
    fun sendDream(): Call<ResponseModel>

    @GET("speed")
    fun getSpeed(): Call<ResponseModel>

    /**
     * The next five methods share the deviceState path and differ only in the query parameters
     * they send.
     */
    @GET("deviceState")
    fun toggleRotation(
        @Query("action") action: String?
    ): Call<ResponseModel>

    @GET("deviceState")
    fun getDeviceInfo(@Query("query") query: String): Call<ResponseModel>

    @GET("deviceState")
    fun setFakePower(
        @Query("action") action: String,
        @Query("state") state: String
    ): Call<ResponseModel>

    @GET("deviceState")
    fun setRotation(
        @Query("action") action: String,
        @Query("rotation") rotation: Int
    ): Call<ResponseModel>

    @GET("deviceState")
    fun togglePowerKey(
        @Query("action") action: String
    ): Call<ResponseModel>

    companion object {
        fun create(address: String): ServerApi {
            val client = OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build()

            // Gson maps JSON bodies to the model classes, while ResponseBody results skip
            // conversion.
            val retrofit = Retrofit.Builder()
                .baseUrl("http://$address:15020")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()

            // Create client
            return retrofit.create(ServerApi::class.java)
        }
    }
}
