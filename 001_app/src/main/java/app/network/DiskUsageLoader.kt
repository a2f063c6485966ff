/*
 * Runs df and, for each output line whose mount column is /data, parses the used and total sizes
 * and passes them to the view model on the main thread.
 */
package app.network

import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DiskUsageLoader(viewModel: DeviceStatsViewModel) {
    val dfResult = App.shell.run("df", true) ?: return
    val diskLines = dfResult.text.split("\n")

    diskLines.forEach { diskLine ->
        val diskFields = diskLine.split(Regex("\\s+"))
        // Two layouts are accepted: /data as the last column with plain numbers, or /data as the
        // first column with G-suffixed sizes. Each matching line triggers its own update.
        if (diskFields.last() == "/data") {
            val diskTotal = diskFields[1].toFloat()
            val diskUsed = diskFields[2].toFloat()
            withContext(Dispatchers.Main) {
                updateDiskFromKb(viewModel, diskUsed, diskTotal)
            }
        } else if (diskFields.first() == "/data") {
            // Sizes are reported with a "G" suffix in this layout
            val diskTotal = diskFields[1].replace("G", "").toFloat()
            val diskUsed = diskFields[2].replace("G", "").toFloat()
            withContext(Dispatchers.Main) {
                updateDisk(viewModel, diskUsed, diskTotal)
            }
        }
    }
}
