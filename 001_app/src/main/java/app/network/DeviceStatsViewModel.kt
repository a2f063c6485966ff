package app.network

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dev.talbera.atvtools.App
import dev.talbera.atvtools.api.ServerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * The device stats screen's state (route info): the CPU, RAM and disk rings, the Wi-Fi and Ethernet
 * MACs and the two stat columns, filled by the loaders of this package from the TV's shell.
 */
class DeviceStatsViewModel : ViewModel() {
    /** The TV's Android version (getprop ro.build.version.release). */
    val androidVersion = mutableStateOf("")
    /** Seconds since the TV booted, as /proc/uptime gave them. */
    val uptime = mutableLongStateOf(0L)
    val cpuUsage = mutableFloatStateOf(0f)
    val memUsage = mutableFloatStateOf(0f)
    val progress = mutableFloatStateOf(0f)
    val primaryTitle = mutableStateOf("")
    val primarySubtitle = mutableStateOf("")
    val secondaryTitle = mutableStateOf("")
    val secondarySubtitle = mutableStateOf("")
    val wifiMac = mutableStateOf("Loading...")
    val ethernetMac = mutableStateOf("Loading...")
    val isLoading = mutableStateOf(true)
    val primaryStat = mutableStateOf("")
    val secondaryStat = mutableStateOf("")
    internal var cpuActive = 0f
    internal var cpuUser = 0f
    internal var memTotalKb = 0f
    internal var memUsedKb = 0f
    internal var diskUsedGb = 0f
    internal var diskTotalGb = 0f

    /** Loads what changes seldom: disk, uptime, Android version and the MACs (from the server's ping on the TV's host). */
    fun loadStaticInfo() {
        viewModelScope.launch(Dispatchers.IO) { DiskUsageLoader(this@DeviceStatsViewModel) }
        viewModelScope.launch(Dispatchers.IO) { UptimeLoader(this@DeviceStatsViewModel) }
        viewModelScope.launch(Dispatchers.IO) { AndroidVersionLoader(this@DeviceStatsViewModel) }
        viewModelScope.launch(Dispatchers.IO) {
            val ping = runCatching { ServerApi.create(App.shell.host).getPing().execute().body() }.getOrNull()
            withContext(Dispatchers.Main) {
                wifiMac.value = ping?.wifiMac ?: "N/A"
                ethernetMac.value = ping?.ethMac ?: "N/A"
            }
        }
    }

    /** Rebuilds the two stat columns from the last values. */
    fun refreshStats() {
        primaryStat.value = listOf(
            "CPU: ${percent(cpuUsage.floatValue)}",
            "RAM: ${gb(memUsedKb / MB)} / ${gb(memTotalKb / MB)}",
            "Disk: ${gb(diskUsedGb)} / ${gb(diskTotalGb)}",
        ).joinToString("\n")
        secondaryStat.value = listOf(
            "Android ${androidVersion.value}",
            "Uptime: ${formatUptime(uptime.longValue)}",
            "CPU active: ${percent(cpuActive)}",
        ).joinToString("\n")
        isLoading.value = primaryStat.value.isEmpty()
    }

    private companion object {
        const val MB = 1024f * 1024f
    }
}

private fun percent(value: Float) = "${(value * 100).toInt()}%"

private fun gb(value: Float) = String.format(Locale.US, "%.1f GB", value)

/** 3725 seconds read as "1h 2m 5s". */
internal fun formatUptime(seconds: Long) = "${seconds / 3600}h ${seconds % 3600 / 60}m ${seconds % 60}s"

/** CPU ring: busy share of the time between the two /proc/stat reads. */
fun updateCpu(viewModel: DeviceStatsViewModel, totalUsage: Float, totalActive: Float, cpuUser: Float) {
    viewModel.cpuUsage.floatValue = totalUsage
    viewModel.cpuActive = totalActive
    viewModel.cpuUser = cpuUser
}

/** RAM ring from /proc/meminfo (kB). */
fun updateMemory(viewModel: DeviceStatsViewModel, memUsage: Float, memTotal: Float, memTotalUsed: Float) {
    viewModel.memUsage.floatValue = memUsage
    viewModel.memTotalKb = memTotal
    viewModel.memUsedKb = memTotalUsed
    viewModel.primaryTitle.value = gb(memTotalUsed / (1024f * 1024f))
    viewModel.primarySubtitle.value = "RAM of ${gb(memTotal / (1024f * 1024f))}"
}

/** Disk ring from df's 1K-block columns. */
fun updateDiskFromKb(viewModel: DeviceStatsViewModel, diskUsed: Float, diskTotal: Float) =
    updateDisk(viewModel, diskUsed / (1024f * 1024f), diskTotal / (1024f * 1024f))

/** Disk ring from df's human-readable (G) columns. */
fun updateDisk(viewModel: DeviceStatsViewModel, diskUsed: Float, diskTotal: Float) {
    viewModel.diskUsedGb = diskUsed
    viewModel.diskTotalGb = diskTotal
    viewModel.progress.floatValue = if (diskTotal > 0) diskUsed / diskTotal else 0f
    viewModel.secondaryTitle.value = gb(diskUsed)
    viewModel.secondarySubtitle.value = "Disk of ${gb(diskTotal)}"
}

fun updateUptime(viewModel: DeviceStatsViewModel, uptimeSeconds: Float) {
    viewModel.uptime.longValue = uptimeSeconds.toLong()
}
