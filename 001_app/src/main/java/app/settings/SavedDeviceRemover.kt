/*
 * An edit transform that drops the first saved device matching the given one from the JSON device
 * list and writes the list back. When nothing matches, the stored entry is left as it was.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import app.ui4.DeviceInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SavedDeviceRemover(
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
        val i = arrayList.indexOfFirst { saved ->
            val currentToken = this.device.deviceToken
            if (currentToken == null) {
                saved.deviceToken == null && saved.ip == this.device.ip && saved.port == this.device.port
            } else if (!isTemp) {
                saved.deviceToken == currentToken
            } else {
                saved.deviceToken == null && "temp_" + saved.ip + ":" + saved.port == currentToken
            }
        }
        if (i != -1) {
            arrayList.removeAt(i)
            val json = Gson().toJson(arrayList)
            preferences[settings.savedDevicesList] = json
        }
    }
}
