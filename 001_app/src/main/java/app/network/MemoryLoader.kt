/*
 * Reads /proc/meminfo and reports used memory, taken as total minus available, together with its
 * ratio to the total, to the view model on the main thread.
 */
package app.network

import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MemoryLoader(viewModel: DeviceStatsViewModel) {
    App.shell.run("cat /proc/meminfo", true)?.let { shellResult ->
        val memLines = shellResult.text.split("\n")
        // After runs of whitespace are collapsed, field 1 of the first line is the total and field
        // 1 of the third line is the available amount. Total 2000000 with available 500000 gives
        // used 1500000 and a ratio of 0.75.
        val totalKb = memLines[0].replace(Regex("\\s+"), " ").split(" ")[1]
        val availableKb = memLines[2].replace(Regex("\\s+"), " ").split(" ")[1]

        val total = totalKb.toFloat()
        val available = availableKb.toFloat()
        val used = total - available
        val usageRatio = used / total
        withContext(Dispatchers.Main) {
            updateMemory(
                viewModel = viewModel,
                memUsage = usageRatio,
                memTotal = total,
                memTotalUsed = used,
            )
        }
    }
}
