package app.ui2

import app.Pair2
import app.hid.DeviceEntry
import app.hid.DeviceEntryRequest
import app.hid.DeviceEntryType
import app.support.LogHolder
import app.util.StringUtils
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that looks up the stored entry of the current device.
 */
class DeviceLookupContinuation {

    /**
     * Returns (true, entry name) for the first DEVICE entry whose name contains the
     * current device name, otherwise (false, "").
     */
    suspend operator fun invoke(scope: CoroutineScope): Pair2<Boolean, String> {
        try {
            val request = App.instance.requestClient().`do`(DeviceEntryRequest(), null)
            // A response that is not a list throws here and is caught below, giving (false, "").
            val response = request as List<DeviceEntry>
            for (entry in response) {
                if (entry.type != DeviceEntryType.DEVICE) {
                    continue
                }
                // The first DEVICE entry whose name contains the device name wins, so list order
                // decides among several matches.
                if (StringUtils.contains(
                        entry.name, App.instance.deviceName, false
                    )
                ) {
                    return Pair2(true, entry.name)
                }
            }
        } catch (e: java.lang.Exception) {
            // Any failure, including a failed request, falls through to the (false, "") result.
            LogHolder.instance.log()
        }
        return Pair2(false, "")
    }
}
