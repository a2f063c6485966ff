/*
 * Seeds a counter from the loaded uptime and adds one each second while runningFlow is true, so
 * the shown uptime ticks without re-reading the system.
 */
package app.network

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun UptimeCounterLoop(
    viewModel: DeviceStatsViewModel,
    pausedFlag: MutableState<Boolean>,
    uptimeCounter: MutableLongState,
    runningFlow: MutableState<Boolean>,
) {
    val baseUptime = viewModel.uptime.longValue
    // While uptime is zero or negative, nothing is changed, not even pausedFlag.
    if (baseUptime <= 0) return
    pausedFlag.value = false
    uptimeCounter.longValue = baseUptime
    while (runningFlow.value) {
        delay(1000)
        uptimeCounter.longValue = uptimeCounter.longValue + 1
    }
}
