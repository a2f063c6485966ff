package app.audiostream

import dev.talbera.atvtools.api.DeviceInfoData
import dev.talbera.atvtools.tcp.deviceInfoUpdates
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope

/**
 * Publishes one device state on App.deviceInfoUpdates; the scope argument is unused.
 */
internal class DeviceStateBroadcast(val state: DeviceInfoData) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        App.deviceInfoUpdates.emit(state)
    }
}
