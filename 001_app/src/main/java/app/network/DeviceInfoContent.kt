package app.network

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * The device stats screen (route info), the job of NetworkInfoContent in plain Compose: CPU, RAM and
 * disk rings, the MAC rows and the two stat columns, refreshed every second while shown.
 */
@Composable
fun DeviceInfoContent(job: DeviceStatsViewModel = viewModel { DeviceStatsViewModel() }) {
    val running = remember { mutableStateOf(true) }
    val paused = remember { mutableStateOf(true) }
    val uptimeCounter = remember { mutableLongStateOf(0L) }
    DisposableEffect(Unit) { onDispose { running.value = false } }
    LaunchedEffect(Unit) { job.loadStaticInfo() }
    LaunchedEffect(Unit) { CpuPollingLoop(job, running) }
    LaunchedEffect(job.uptime.longValue) { UptimeCounterLoop(job, paused, uptimeCounter, running) }
    val tint = MaterialTheme.colorScheme.primary
    val track = MaterialTheme.colorScheme.surfaceVariant
    MetricCardContent(padding = 16f, spacing = 16f) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            Ring(job.memUsage.floatValue, tint, track) {
                Text(job.primaryTitle.value, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(job.primarySubtitle.value, fontSize = 12.sp)
            }
            Ring(job.cpuUsage.floatValue, tint, track) {
                Text("${(job.cpuUsage.floatValue * 100).toInt()}%", fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text("CPU", fontSize = 12.sp)
            }
            Ring(job.progress.floatValue, tint, track) {
                Text(job.secondaryTitle.value, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(job.secondarySubtitle.value, fontSize = 12.sp)
            }
        }
        MacRow("Wi-Fi MAC:", job.wifiMac.value)
        MacRow("Ethernet MAC:", job.ethernetMac.value)
        if (!paused.value) MacRow("Uptime:", formatUptime(uptimeCounter.longValue))
        Row(Modifier.fillMaxWidth()) {
            StatColumn(job.isLoading.value, job.primaryStat.value, Modifier.weight(1f))
            StatColumn(job.isLoading.value, job.secondaryStat.value, Modifier.weight(1f))
        }
    }
}

@Composable
private fun Ring(value: Float, tint: Color, track: Color, label: @Composable () -> Unit) {
    Box(Modifier.size(110.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(progress = { value }, modifier = Modifier.size(110.dp), color = tint, strokeWidth = 8.dp, trackColor = track)
        Column(horizontalAlignment = Alignment.CenterHorizontally) { label() }
    }
}

/** A MAC row is shown only once a real address is known. */
@Composable
private fun MacRow(label: String, value: String) {
    if (value.isEmpty() || value == "N/A" || value == "Loading...") return
    Row(Modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f), fontWeight = FontWeight.Bold)
        Text(value, Modifier.weight(1f))
    }
}

@Composable
private fun StatColumn(loading: Boolean, value: String, modifier: Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) {
        if (loading && value.isEmpty()) CircularProgressIndicator() else Text(value)
    }
}
