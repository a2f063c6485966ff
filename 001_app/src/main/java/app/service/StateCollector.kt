/*
 * Reacts to values from several service flows, and the mode given at construction decides how.
 * Mode 0 takes Booleans and clears the remote-requested flag on true. Mode 1 sends each Boolean to
 * handleState. Any other mode takes device lists and may stop the service. handleState either
 * shows the controls, the overlay and the floating button, or hides the controls. The state it
 * changes lives on the service and its companion flows.
 */
package app.service

import app.devices.DeviceEntry
import app.devices.DeviceEntryType
import app.ui2.ProgressNotifier
import dev.talbera.atvtools.App
import dev.talbera.atvtools.DeviceForegroundService
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class StateCollector(
    private val service: DeviceForegroundService,
    private val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if this flow emits anything other than a
                // Boolean.
                if (value as Boolean) {
                    service.remoteRequestedFlow.value = false
                }
            }

            1 -> handleState(value as Boolean)
            else -> {
                val devices = value as List<DeviceEntry>
                // Stop once the configured device is listed in a state other than DEVICE
                if (devices.any {
                        v9.l_2.y0(it.serial, App.deviceConfig.serial, false) &&
                            it.state != DeviceEntryType.DEVICE
                    }
                ) {
                    // The service keeps running while its controls are visible or it is marked
                    // persistent.
                    if (!service.controlsVisibleFlow.value && !service.persistent) {
                        service.stopAndCleanUp()
                    }
                }
            }
        }
    }

    /**
     * When closeRemote is false, disabling always takes the hide path. For example, closeRemote
     * true with a pending remote request posts OverlayTask 9 and leaves the controls unchanged.
     */
    suspend fun handleState(enabled: Boolean) {
        val handler = service.mainHandler
        val controls = service.controlsVisibleFlow
        val settings = AppSettingsHolder.instance
        if (enabled) {
            controls.value = true
            handler.post(OverlayTask(service, 2))
            // The floating button is shown at the stored X and Y position only while the service
            // is not paused.
            if (!service.pauseFlow.value) {
                val x = settings.floatingButtonXFlow().first()
                val y = settings.floatingButtonYFlow().first()
                DeviceForegroundService.showFloatingButton(service, x, y)
            }
            // The foreground notification is posted only when neither the floating button nor the
            // progress indicator is visible.
            if (!DeviceForegroundService.floatingVisibleFlow.value) {
                if (!ProgressNotifier.progressState.value.visible) {
                    service.postForegroundNotification(false)
                }
            }
        } else {
            val closeRemote = settings.closeRemoteFlow().first()
            if (closeRemote && service.remoteRequestedFlow.value) {
                handler.post(OverlayTask(service, 9))
            } else {
                service.runOnMainThread()
                service.compactFlow.value = false
                controls.value = false
                service.startStateObserver()
            }
    }
    }
}
