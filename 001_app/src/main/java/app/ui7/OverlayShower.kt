/*
 * Opens the touchscreen overlay in one of two ways, chosen by useOverlay. Without it, the code
 * checks the draw-over-apps permission and either sends the user to grant it or starts
 * OverlayStarter on the main thread. With it, the code selects the session, sets flagFlow and
 * resizes the existing overlay window.
 */
package app.ui7

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OverlayShower(
    val useOverlay: Boolean,
    val viewModel: MirrorViewModel,
    val scale: Float,
    val context: Context,
    val stateFlow: MutableState<TouchscreenSettings>,
    val flagFlow: MutableState<Boolean>,
    val windowManager: WindowManager,
    val layoutParams: WindowManager.LayoutParams,
    val overlayView: View
) {
    suspend fun show() {
        // Any exception thrown inside is captured by runCatching, and the result is not used.
        runCatching {
            if (!useOverlay) {
                if (!Settings.canDrawOverlays(context)) {
                    Toast.makeText(context, R.string.grant_permission, 1).show()
                    context.startActivity(Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.packageName)))
                    return@runCatching
                }
                withContext(Dispatchers.Main) {
                    OverlayStarter(context, stateFlow, viewModel).start()
                }
                return@runCatching
            }
            viewModel.setSelectedSession(stateFlow.value)
            flagFlow.value = true
            // For example, a scale of 1.5 gives a 48 by 48 size, and toInt truncates any fraction.
            val size = (32 * scale).toInt()
            WindowUtils.updateWindowBounds(windowManager, layoutParams, overlayView, scale, stateFlow, true, size, size)
        }
    }
}
