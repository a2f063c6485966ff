package app.player

/**
 * Each property is annotated with a string key equal to its own name, so renaming a property
 * leaves its stored key unchanged.
 */
data class ScreenRecordSettings(
    @C7.b_2("streamVideoBitrate") val streamVideoBitrate: Int = 8_000_000,
    @C7.b_2("streamVideoCodec") val streamVideoCodec: String = "h264",
    @C7.b_2("streamMaxFps") val streamMaxFps: Int = 30,
    @C7.b_2("streamMaxSize") val streamMaxSize: Int = 1280,
    @C7.b_2("legacyVideoBitrate") val legacyVideoBitrate: Int = 8_000_000,
    @C7.b_2("legacyMaxSize") val legacyMaxSize: Int = 0,
    @C7.b_2("audioSource") val audioSource: String = "system",
    @C7.b_2("audioBitrate") val audioBitrate: Int = 128_000,
    @C7.b_2("quickStart") val quickStart: Boolean = false,
)
