/*
 * An edit transform that inserts or updates one device in the saved devices JSON list. A match by
 * token replaces that entry in place; otherwise the device is appended under a fresh UUID token.
 * The whole list is then written back.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import app.ui4.DeviceInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.UUID

class SavedDeviceSaver(
    private val settings: AppSettings,
    private val device: DeviceInfo,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        val str = preferences[settings.savedDevicesList]
        val array: Array<DeviceInfo>? = Gson().fromJson(str, object : TypeToken<Array<DeviceInfo>>() {})
        val arrayList = ArrayList<DeviceInfo>()
        if (array != null) {
            arrayList.addAll(array)
        }
        val deviceToken = this.device.deviceToken
        // Temporary tokens have the form "temp_<ip>:<port>"
        val isTemp = deviceToken != null && deviceToken.startsWith("temp_", false)
        val i: Int
        // A device without a token never matches, so each save of it appends a new entry.
        if (deviceToken == null) {
            i = -1
        } else if (isTemp) {
            i = arrayList.indexOfFirst { saved ->
                saved.deviceToken == null && "temp_" + saved.ip + ":" + saved.port == deviceToken
            }
        } else {
            i = arrayList.indexOfFirst { saved -> saved.deviceToken == deviceToken }
        }
        val device = this.device
        val port = device.port
        // Ports in the dynamic range are flagged on the stored entry
        val device2 = device.copy(isEphemeralPort = 32768 <= port && port < 65536)
        if (i != -1) {
            // The stored token is kept. For a temp match that token is null, since only untokened
            // entries match temp tokens.
            arrayList[i] = device2.copy(deviceToken = arrayList[i].deviceToken)
        } else {
            arrayList.add(device2.copy(deviceToken = UUID.randomUUID().toString()))
        }
        val json = Gson().toJson(arrayList)
        preferences[settings.savedDevicesList] = json
    }
}
