/*
 * Bundles the settings for a touchscreen remote session into one immutable value with a default
 * for every field, so callers change a setting through the generated copy(). Crop scale and
 * offsets are stored separately for portrait and landscape.
 */
package dev.talbera.atvtools.screens.main.remote

/**
 * Java serialization of an instance also serializes CursorMode and StretchMode, so those types
 * must be serializable for it to succeed.
 */
data class TouchscreenSettings(
    val startVideoOnOpen: Boolean = true,
    val cursorMode: CursorMode = CursorMode.OFF,
    val stretchMode: StretchMode = StretchMode.NORMAL,
    val cropScalePortrait: Float = 1.0f,
    val cropOffsetPortraitX: Float = 0.0f,
    val cropOffsetPortraitY: Float = 0.0f,
    val cropScaleLandscape: Float = 1.0f,
    val cropOffsetLandscapeX: Float = 0.0f,
    val cropOffsetLandscapeY: Float = 0.0f,
    val preferredOrientation: Int = -1,
    val videoBitrate: Int = 8_000_000,
    val videoCodec: String = "h264",
    val maxFps: Int = 30,
    val maxSize: Int = 800,
    val audioEnabled: Boolean = false,
    val audioDuplicate: Boolean = false,
    val audioSource: String = "output",
    val audioBitrate: Int = 128_000,
    val audioCodec: String = "aac",
    val audioChannelCount: Int = 2,
    val audioBalance: Float = 0.0f,
    val syncRotation: Boolean = false,
) : java.io.Serializable
