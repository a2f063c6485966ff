/*
 * Starts mirroring only when the app may draw over other apps. Without that permission it shows a
 * long toast and opens the system overlay-permission screen for this package. Nothing here resumes
 * the start after the user grants it. With the permission, StartMirrorCoroutine runs on the main
 * dispatcher.
 */
package app.ui7

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OverlayPermissionCheck(
    private val context: Context,
    private val overlayState: MutableState<Boolean>,
    private val viewModel: MirrorViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!Settings.canDrawOverlays(this.context)) {
            // A duration of 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.context, R.string.toast_overlay_permission_required, 1).show()
            this.context.startActivity(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + this.context.getPackageName())
                )
            )
        } else {
            // Failures while starting are ignored
            runCatching {
                // The returned ComponentName is not used.
                withContext<ComponentName?>(
                    Dispatchers.Main,
                    StartMirrorCoroutine(this.context, overlayState, viewModel)
                )
            }
        }
    }
}
