/*
 * Holds one immutable set of options, each with a default, for the touchscreen screen: general,
 * crop, video, audio, advanced, floating-window and mini-window values. Gson maps every property
 * to the JSON key in its @SerializedName, so renaming a Kotlin property does not change the stored
 * keys. Every constructor parameter has a default, so Kotlin also emits a no-argument constructor.
 * Gson can build the object through it, which leaves absent JSON keys at these defaults. A changed
 * setting is a new instance made with copy().
 */
package app.ui7

import com.google.gson.annotations.SerializedName
import dev.talbera.atvtools.screens.main.remote.CursorMode
import dev.talbera.atvtools.screens.main.remote.StretchMode

/**
 * Crop scale and offsets are kept separately for portrait and landscape, so changing one
 * orientation leaves the other's values alone; each starts at scale 1 with offsets 0.
 * preferredOrientation and the floating- and mini-window coordinates start at -1, a value the
 * shown code gives no meaning. Gson writes CursorMode and StretchMode by constant name unless
 * those enums declare otherwise, so renaming a constant breaks reading older JSON.
 */
data class TouchscreenSettings(
    // ===== General =====
    @SerializedName("startVideoOnOpen")
    val startVideoOnOpen: Boolean = true,
    @SerializedName("cursorMode")
    val cursorMode: CursorMode = CursorMode.OFF,
    @SerializedName("stretchMode")
    val stretchMode: StretchMode = StretchMode.NORMAL,
    // Portrait crop properties
    @SerializedName("cropScalePortrait")
    val cropScalePortrait: Float = 1f,
    @SerializedName("cropOffsetPortraitX")
    val cropOffsetPortraitX: Float = 0f,
    @SerializedName("cropOffsetPortraitY")
    val cropOffsetPortraitY: Float = 0f,
    // Landscape crop properties
    @SerializedName("cropScaleLandscape")
    val cropScaleLandscape: Float = 1f,
    @SerializedName("cropOffsetLandscapeX")
    val cropOffsetLandscapeX: Float = 0f,
    @SerializedName("cropOffsetLandscapeY")
    val cropOffsetLandscapeY: Float = 0f,
    @SerializedName("preferredOrientation")
    val preferredOrientation: Int = -1,

    // ===== Video =====
    @SerializedName("videoBitrate")
    val videoBitrate: Int = 4_000_000,
    @SerializedName("videoCodec")
    val videoCodec: String = "h264",
    @SerializedName("maxFps")
    val maxFps: Int = 30,
    @SerializedName("maxSize")
    val maxSize: Int = 800,

    // ===== Audio =====
    @SerializedName("audioEnabled")
    val audioEnabled: Boolean = false,
    @SerializedName("audioDuplicate")
    val audioDuplicate: Boolean = false,
    @SerializedName("audioSource")
    val audioSource: String = "output",
    @SerializedName("audioBitrate")
    val audioBitrate: Int = 128_000,
    @SerializedName("audioCodec")
    val audioCodec: String = "aac",
    @SerializedName("audioChannelCount")
    val audioChannelCount: Int = 2,
    @SerializedName("audioBalance")
    val audioBalance: Float = 0f,

    // ===== Advanced =====
    @SerializedName("syncRotation")
    val syncRotation: Boolean = false,
    @SerializedName("keepScreenOn")
    val keepScreenOn: Boolean = false,
    @SerializedName("clipboardAutosync")
    val clipboardAutosync: Boolean = false,

    // ===== Floating Window =====
    @SerializedName("floatScale")
    val floatScale: Float = 0.7f,
    @SerializedName("floatWindowX")
    val floatWindowX: Float = -1f,
    @SerializedName("floatWindowY")
    val floatWindowY: Float = -1f,

    // ===== Mini Window =====
    @SerializedName("miniWindowX")
    val miniWindowX: Float = -1f,
    @SerializedName("miniWindowY")
    val miniWindowY: Float = -1f,
    @SerializedName("floatBottomBarState")
    val floatBottomBarState: Int = 0,
    @SerializedName("swapControlButtons")
    val swapControlButtons: Boolean = false,
    @SerializedName("controlButtonBackgroundAlpha")
    val controlButtonBackgroundAlpha: Float = 0.75f,
    @SerializedName("controlButtonScale")
    val controlButtonScale: Float = 1f,
)
