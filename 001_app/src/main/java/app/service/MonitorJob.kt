/*
 * Runs two collectors at once for the service. A child coroutine watches the suppression flow,
 * while the caller's coroutine combines the close-remote setting, the remote-requested flow and
 * the suppression flow through StateCombiner. StateCollector then handles that combined value in
 * mode 1.
 */
package app.service

import dev.talbera.atvtools.DeviceForegroundService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

private suspend fun CoroutineScope.monitorJob(service: DeviceForegroundService) {
    // The call is launched rather than awaited, because collecting inline would suspend until the
    // suppression flow completes, so the combine below would not start before then.
    launch { collectStatesJob(service) }
    val settings = AppSettingsHolder.instance
    // Mode 1 casts each result to Boolean, so StateCombiner must produce a Boolean.
    // distinctUntilChanged stops handleState from running again for a repeated equal value.
    combine(
        settings.closeRemoteFlow(),
        service.remoteRequestedFlow,
        DeviceForegroundService.notificationsSuppressedFlow,
        StateCombiner(4, null),
    )
        .distinctUntilChanged()
        .collect(StateCollector(service, mode = 1))
}
