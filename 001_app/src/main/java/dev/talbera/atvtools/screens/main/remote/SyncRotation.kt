/*
 * Locks this activity to landscape or portrait to match the screen shape the remote device
 * reports. It decides from the device's width, height and rotation, and only acts when rotation
 * sync is enabled.
 */
package dev.talbera.atvtools.screens.main.remote

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.Surface
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import dev.talbera.atvtools.api.DeviceInfoData
import dev.talbera.atvtools.screens.main.tools.findActivity

@SuppressLint("SourceLockedOrientationActivity")
internal fun syncRotation(
    isTelevision: Boolean,
    context: Context,
    settings: MutableState<TouchscreenSettings>,
    deviceState: State<DeviceInfoData?>,
) {
    // This does nothing on a television or with sync off, and it also returns early when device
    // info or a hosting activity is missing.
    if (!settings.value.syncRotation || isTelevision) return
    val info = deviceState.value ?: return
    val activity = context.findActivity() ?: return

    val w = info.width
    val h = info.height
    val rotation = info.rotation
    // Whether the reported size counts as landscape for the given rotation
    val isNaturalLandscape = when (rotation) {
        Surface.ROTATION_0, Surface.ROTATION_180 -> w > h
        Surface.ROTATION_90, Surface.ROTATION_270 -> h > w
        else -> w > h
    }
    // For example, rotation 0 with 1920x1080 gives w > h, so landscape and SENSOR_LANDSCAPE. An
    // unrecognized rotation value always falls back to portrait.
    val isLandscape = when (rotation) {
        Surface.ROTATION_0, Surface.ROTATION_180 -> isNaturalLandscape
        Surface.ROTATION_90, Surface.ROTATION_270 -> !isNaturalLandscape
        else -> false
    }
    val target = if (isLandscape) {
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    } else {
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
    // The orientation is written only when the target differs, so repeated calls with unchanged
    // device info leave the activity untouched.
    if (activity.requestedOrientation != target) {
        activity.requestedOrientation = target
    }
}
