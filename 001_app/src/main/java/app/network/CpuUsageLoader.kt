/*
 * Reads the aggregate CPU line of /proc/stat twice, one second apart, and turns the difference
 * between the two samples into three ratios clamped to 0..1. The ratios go to updateCpu on the
 * main thread. If the first read fails, the previous values stay zero, so the ratios then cover
 * all time since boot.
 */
package app.network

import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun CpuUsageLoader(viewModel: DeviceStatsViewModel) {
    var previousUsage = 0f
    var previousTotalTime = 0f
    var previousBusy = 0f
    var previousIdle = 0f

    // First poll: collect initial CPU data
    App.shell.run("cat /proc/stat", true)?.let { shellResult ->
        val cpuFields = parseCpuFields(shellResult.text)
        val user = cpuFields[0]
        val nice = cpuFields[1]
        val system = cpuFields[2]
        val idle = cpuFields[3]
        val iowait = cpuFields[4]
        val irq = cpuFields[5]
        val softirq = cpuFields[6]

        previousUsage = user + nice + system
        previousTotalTime = previousUsage + idle + iowait + irq + softirq
        previousBusy = previousTotalTime - idle
        previousIdle = idle
    }

    // Second poll, a second later: collect updated CPU data and calculate usage percentages
    delay(1000)
    App.shell.run("cat /proc/stat", true)?.let { shellResult ->
        val cpuFields = parseCpuFields(shellResult.text)
        val user = cpuFields[0]
        val nice = cpuFields[1]
        val system = cpuFields[2]
        val idle = cpuFields[3]
        val iowait = cpuFields[4]
        val irq = cpuFields[5]
        val softirq = cpuFields[6]

        val usage = user + nice + system
        val totalTime = usage + idle + iowait + irq + softirq
        val totalDiff = totalTime - previousTotalTime
        val totalPlusIdleDiff = totalTime + idle - (previousTotalTime + previousIdle)

        // This is the busy share of the interval. For example, a previous total of 1000 with idle
        // 800 gives previousBusy 200. A new total of 1100 with idle 850 then gives (1100 - 850 -
        // 200) / 100 = 0.5.
        val totalUsage = ((totalTime - idle - previousBusy) / (totalTime - previousTotalTime)).coerceIn(0f, 1f)
        val freeUsage = ((usage - previousUsage) / totalDiff).coerceIn(0f, 1f)
        val totalActive = (totalDiff / totalPlusIdleDiff).coerceIn(0f, 1f)

        // Update UI on main thread via dispatcher
        withContext(Dispatchers.Main) {
            updateCpu(viewModel, totalUsage, totalActive, freeUsage)
        }
    }
}

/**
 * Splitting on single spaces leaves an empty field after the two spaces that follow the cpu label,
 * so indices 2 to 8 are user through softirq. A field that cannot be parsed reads as 0.
 */
private fun parseCpuFields(output: String): List<Float> {
    val fields = output.split("\n")[0].split(" ")
    return (2..8).map { fields[it].toFloatOrNull() ?: 0f }
}
