/*
 * Sets the zoom range: fixed at 1 except under FILL_AND_CROP, where it runs from 0.5 up to the
 * fill scale, doubled when the local and device orientations match.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import dev.talbera.atvtools.api.DeviceInfoData
import kotlin.math.max

internal fun updateScaleLimits(
    remoteAspect: Float,
    containerAspect: Float,
    containerHeight: Float,
    viewSize: Long,
    containerWidth: Float,
    isLocalLandscape: Boolean,
    settings: State<TouchscreenSettings>,
    deviceState: State<DeviceInfoData?>,
    minScale: MutableFloatState,
    maxScale: MutableFloatState,
) {
    if (settings.value.stretchMode == StretchMode.FILL_AND_CROP) {
        // viewSize is a packed size: width in the high 32 bits, height in the low 32 bits
        val denom = if (remoteAspect > containerAspect) {
            containerHeight / (viewSize and 0xffffffffL).toInt().toFloat()
        } else {
            containerWidth / (viewSize shr 32).toInt().toFloat()
        }
        val fillScale = max(1f, denom)
        // Missing device info counts as portrait.
        val deviceIsLandscape = deviceState.value?.let { it.width > it.height } ?: false
        val sameOrientation = isLocalLandscape == deviceIsLandscape
        minScale.floatValue = 0.5f
        maxScale.floatValue = if (sameOrientation) fillScale * 2f else fillScale
    } else {
        minScale.floatValue = 1f
        maxScale.floatValue = 1f
    }
}
