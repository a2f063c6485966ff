/*
 * Moves the floating overlay button to its saved spot. It reads the stored fractions once, scales
 * them by the screen area left after the button's size, and pushes the new layout to the window
 * manager.
 */
package app.service

import android.content.res.Configuration
import app.log.LogHolder
import dev.talbera.atvtools.DeviceForegroundService
import kotlinx.coroutines.flow.first

suspend fun overlayPositionUpdater(service: DeviceForegroundService, config: Configuration) {
    val settings = AppSettingsHolder.settings
    val xPercent = settings.observeFloatingButtonX().first().toFloat()
    val yPercent = settings.observeFloatingButtonY().first().toFloat()
    // The position is saved as fractions of the free screen area; -1 marks an unset value.
    if (xPercent != -1f && yPercent != -1f) {
        val screen = service.getScreenSize()
        val buttonSize = 48 * service.resources.displayMetrics.density
        val screenWidth = screen.x
        val screenHeight = screen.y
        val landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
        // In landscape, a portrait-shaped reported size is swapped, so 1080x1920 gives w=1920 and
        // h=1080.
        val w = if (landscape && screenWidth < screenHeight) screenHeight else screenWidth
        val h = if (landscape && screenWidth < screenHeight) screenWidth else screenHeight
        val availW = w - buttonSize
        // Clamped at zero so a button wider or taller than the screen yields no negative offsets.
        val safeW = if (availW < 0) 0f else availW
        val availH = h - buttonSize
        val safeH = if (availH < 0) 0f else availH
        val params = service.floatingButtonParams
        // For example, a fraction of 0.5 with w=1920 and a 96 px button gives x=(0.5*1824)=912.
        params?.x = (xPercent * safeW).toInt()
        params?.y = (yPercent * safeH).toInt()
        try {
            service.windowManager?.updateViewLayout(service.floatingButtonView, params)
        } catch (e: Exception) {
            LogHolder.profileHelper.dispatchInfo()
        }
    }
}
