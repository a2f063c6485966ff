package app.audiostream

import app.bridge.DeviceInfo
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope

/**
 * Publishes one device state on App.deviceStateFlow; the scope argument is unused.
 */
internal class DeviceStateBroadcast(val state: DeviceInfo) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        App.deviceStateFlow.emit(state)
    }
}
