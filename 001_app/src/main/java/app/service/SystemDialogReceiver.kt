/*
 * Reacts to the close-system-dialogs broadcast for the home key, recent apps or fs_gesture reasons
 * by scheduling a delayed collapse of the service's remote. Every other action or reason is
 * ignored.
 */
package app.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dev.talbera.atvtools.DeviceForegroundService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SystemDialogReceiver(private val service: DeviceForegroundService) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "android.intent.action.CLOSE_SYSTEM_DIALOGS") return
        when (intent.getStringExtra("reason")) {
            "homekey", "recentapps", "fs_gesture" -> {
                // Cancel any pending collapse first, so a burst of broadcasts leaves only one job
                // and restarts the 200 ms wait.
                service.collapseJob?.cancel()
                service.collapseJob = service.serviceScope.launch(Dispatchers.Main) {
                    collapseRemoteAfterDelay(service)
                }
            }
        }
    }
}
