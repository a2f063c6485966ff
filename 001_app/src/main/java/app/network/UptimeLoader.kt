/*
 * Reads the first field of /proc/uptime, the seconds since boot, and passes it to updateUptime on
 * the main thread. Text that cannot be parsed becomes 0.
 */
package app.network

import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UptimeLoader(viewModel: DeviceStatsViewModel) {
    App.shell.run("cat /proc/uptime", true)?.let { shellResult ->
        val uptimeSeconds = shellResult.text.split(" ")[0].toFloatOrNull() ?: 0f
        withContext(Dispatchers.Main) {
            updateUptime(viewModel, uptimeSeconds)
        }
    }
}
