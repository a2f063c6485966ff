package dev.talbera.atvtools.screens.main.remote

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.roundToInt
import kotlin.math.sin

/** The on-screen sticks' raw positions (-1..1, y down) and the axis shaping applied before sending. */
object GamepadInput {
    @Volatile var leftStickX = 0f
    @Volatile var leftStickY = 0f
    @Volatile var rightStickX = 0f
    @Volatile var rightStickY = 0f

    /**
     * One stick's x and y after [params]: swap and invert, a radial dead zone (rescaled so the
     * output still reaches 1), snapping to an axis within snapAngleDegrees, and a per-axis threshold.
     */
    fun splitStick(x: Float, y: Float, params: AxisParams): Pair<Float, Float> {
        var sx = if (params.swapXY) y else x
        var sy = if (params.swapXY) x else y
        if (params.invertX) sx = -sx
        if (params.invertY) sy = -sy
        val r = hypot(sx, sy).coerceAtMost(1f)
        if (r <= params.axisDeadZone) return 0f to 0f
        val scaled = (r - params.axisDeadZone) / (1f - params.axisDeadZone)
        var angle = Math.toDegrees(atan2(sy, sx).toDouble())
        val nearest = (angle / 90.0).roundToInt() * 90.0
        if (abs(angle - nearest) <= params.snapAngleDegrees) angle = nearest
        val rad = Math.toRadians(angle)
        var ox = (cos(rad) * scaled).toFloat()
        var oy = (sin(rad) * scaled).toFloat()
        if (abs(ox) < params.perAxisDirThreshold) ox = 0f
        if (abs(oy) < params.perAxisDirThreshold) oy = 0f
        return ox to oy
    }

    /** Quantises [value] to [step] levels per unit and snaps it to ±1 at [snapThreshold]. */
    fun smoothAxis(value: Float, step: Float, snapThreshold: Float): Float {
        if (abs(value) >= snapThreshold) return if (value > 0) 1f else -1f
        return if (step > 0) (value * step).roundToInt() / step else value
    }
}
