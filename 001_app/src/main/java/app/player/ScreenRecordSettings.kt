/*
 * Holds recording and streaming settings with defaults; through @SerializedName, each property
 * maps to a Gson JSON key of the same name.
 */
package app.player

import com.google.gson.annotations.SerializedName

/**
 * Constructor arguments left out take these defaults, for example an 8,000,000 video bitrate and
 * 30 max fps.
 */
data class ScreenRecordSettings(
    @SerializedName("streamVideoBitrate") val streamVideoBitrate: Int = 8_000_000,
    @SerializedName("streamVideoCodec") val streamVideoCodec: String = "h264",
    @SerializedName("streamMaxFps") val streamMaxFps: Int = 30,
    @SerializedName("streamMaxSize") val streamMaxSize: Int = 1280,
    @SerializedName("legacyVideoBitrate") val legacyVideoBitrate: Int = 8_000_000,
    @SerializedName("legacyMaxSize") val legacyMaxSize: Int = 0,
    @SerializedName("audioSource") val audioSource: String = "system",
    @SerializedName("audioBitrate") val audioBitrate: Int = 128_000,
    @SerializedName("quickStart") val quickStart: Boolean = false,
)
