/*
 * Fades the alpha to the target over 300 ms only while the controls are hidden. It then posts an
 * ApksExtractionJob to the main handler, after the animation ends, since animateTo suspends until
 * then.
 */
package app.service

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.DeviceForegroundService

suspend fun serviceFadeCoroutine(fadeAlpha: Animatable<Float, AnimationVector1D>, targetAlpha: Float, service: DeviceForegroundService, isVisible: MutableState<Boolean>) {
    if (!isVisible.value) {
        fadeAlpha.animateTo(targetAlpha, tween(300))
    }
    service.mainHandler.post(ApksExtractionJob(service, 6))
}
