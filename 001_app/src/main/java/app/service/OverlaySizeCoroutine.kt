/*
 * Shows the floating button at its saved fractional position only when the setting enables it,
 * then marks the controls visible through the service's flow.
 */
package app.service

import dev.talbera.atvtools.DeviceForegroundService
import kotlinx.coroutines.flow.first

suspend fun overlaySizeCoroutine(service: DeviceForegroundService) {
    val settings = AppSettingsHolder.settings
    val show = settings.observeFloatingButtonEnabled().first()
    if (!show) return
    val xPercent = settings.observeFloatingButtonX().first().toFloat()
    val yPercent = settings.observeFloatingButtonY().first().toFloat()
    DeviceForegroundService.showFloatingButton(service, xPercent, yPercent)
    service.controlsVisibleFlow.value = true
}
