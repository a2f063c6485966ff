/*
 * Holds the gamepad's tuning values and mode switches as one immutable value, with separate
 * AxisParams for the lxLy, rxRy and zRz groups and a default set of layout keys.
 */
package dev.talbera.atvtools.screens.main.remote

import java.io.Serializable

/**
 * As a data class, edits go through copy(); Java serialization succeeds only if the AxisParams
 * fields can be serialized too.
 */
data class GamepadSettings(
    val globalSensitivity: Float = 0.5f,
    val axisSnapThreshold: Float = 0.95f,
    val centralDeadZoneRatio: Float = 0.20f,
    val axisSmoothingStep: Float = 255f,
    val isButtonMode: Boolean = false,
    val isTriggerAxisMode: Boolean = false,
    val isRightStickZAxis: Boolean = false,
    val swapSticks: Boolean = false,
    val swapDPadAndLeftStick: Boolean = false,

    // Independent settings for specific axis groups
    val lxLyParams: AxisParams = AxisParams(),
    val rxRyParams: AxisParams = AxisParams(),
    val zRzParams: AxisParams = AxisParams()
) : Serializable {
    companion object {
        /** The on-screen gamepad's elements shown by default (its layout keys). */
        val controlNames: Set<String> = setOf(
            "axis_left", "axis_right", "group_dpad", "group_xyab", "button_lb", "button_rb", "button_lt",
            "button_rt", "button_select", "button_start", "button_home",
        )
    }
}
