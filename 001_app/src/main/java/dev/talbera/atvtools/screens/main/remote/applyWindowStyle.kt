/*
 * Sets up the host window to draw edge to edge, then shows or hides the system bars and picks the
 * display-cutout mode from the stretch mode and the orientation. Full screen applies when the
 * stretch mode isn't NORMAL, or when it is NORMAL and the screen is in landscape. In full screen
 * the bars hide and come back briefly on a swipe. Nothing happens when no window is given.
 */
package dev.talbera.atvtools.screens.main.remote

import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager.LayoutParams
import androidx.compose.runtime.State
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

internal fun applyWindowStyle(
    window: Window?,
    currentView: View,
    configuration: Configuration,
    settings: State<TouchscreenSettings>,
) {
    val activity = window ?: return
    WindowCompat.setDecorFitsSystemWindows(activity, false)
    val insetsController = WindowCompat.getInsetsController(activity, currentView)
    // Example: NORMAL in portrait gives false, so the bars stay visible, while NORMAL in landscape
    // gives true.
    val isFullscreen = settings.value.stretchMode != StretchMode.NORMAL ||
        (settings.value.stretchMode == StretchMode.NORMAL && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    if (isFullscreen) {
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    } else {
        insetsController.show(WindowInsetsCompat.Type.systemBars())
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
    }
    // The cutout mode is set only from API 28; full screen lays out into short-edge cutouts only
    // from API 30.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        if (isFullscreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.attributes.layoutInDisplayCutoutMode = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            } else {
                window.attributes.layoutInDisplayCutoutMode = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
            }
        } else {
            window.attributes.layoutInDisplayCutoutMode = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        }
        // Assigning the attributes back is what makes the window apply the changed cutout mode.
        window.attributes = window.attributes
    }
}
