package overlay

import android.provider.Settings
import android.widget.Toast
import dev.talbera.atvtools.DeviceForegroundService
import dev.talbera.atvtools.R

/**
 * Shows the floating button when the app may draw overlays; otherwise removes it and says that
 * the permission is needed.
 */
fun FloatingButtonCheckCoroutine(service: DeviceForegroundService) {
    if (Settings.canDrawOverlays(service)) {
        DeviceForegroundService.showFloatingButton(service, -1f, -1f)
    } else {
        service.runOnMainThread()
        Toast.makeText(service, R.string.toast_overlay_permission_required, Toast.LENGTH_LONG).show()
    }
}
