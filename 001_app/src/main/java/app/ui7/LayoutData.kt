/*
 * Holds one gamepad layout's settings as an immutable value that Gson reads and writes under the
 * JSON keys given in each SerializedName.
 */
package app.ui7

import com.google.gson.annotations.SerializedName
import dev.talbera.atvtools.screens.main.remote.AxisParams
import dev.talbera.atvtools.screens.main.remote.GamepadSettings

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Gson can use it,
 * which leaves any key missing from the JSON at the default shown here.
 */
data class LayoutData(
    @SerializedName("layoutMap") val layoutMap: Map<String, ElementLayout> = emptyMap(),
    @SerializedName("enabledControls") val enabledControls: Set<String> = GamepadSettings.controlNames,
    @SerializedName("globalSensitivity") val globalSensitivity: Float = 0.5f,
    @SerializedName("axisSnapThreshold") val axisSnapThreshold: Float = 0.95f,
    @SerializedName("centralDeadZoneRatio") val centralDeadZoneRatio: Float = 0.2f,
    @SerializedName("axisSmoothingStep") val axisSmoothingStep: Float = 255.0f,
    @SerializedName("isButtonMode") val isButtonMode: Boolean = false,
    @SerializedName("isRightStickZAxis") val isRightStickZAxis: Boolean = false,
    @SerializedName("useRealGamepad") val useRealGamepad: Boolean = true,
    @SerializedName("swapSticks") val swapSticks: Boolean = false,
    @SerializedName("swapDPadAndLeftStick") val swapDPadAndLeftStick: Boolean = false,
    @SerializedName("lxLyParams") val lxLyParams: AxisParams = AxisParams(),
    @SerializedName("rxRyParams") val rxRyParams: AxisParams = AxisParams(),
    @SerializedName("zRzParams") val zRzParams: AxisParams = AxisParams()
)
