package dev.talbera.atvtools.screens.connect

import androidx.datastore.preferences.core.edit
import app.service.AppSettingsHolder
import com.google.gson.Gson
import dev.talbera.atvtools.App
import dev.talbera.atvtools.api.ServerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** The saved TVs: AppSettings' savedDevicesList (a Gson list of DeviceInfo in DataStore), one entry per address. */
object SavedDevices {
    private val settings get() = AppSettingsHolder.settings
    private val key get() = settings.savedDevicesList
    private val store get() = with(settings) { App.context.settingsStore }

    private fun decode(json: String?): List<DeviceInfo> =
        json?.let { Gson().fromJson(it, Array<DeviceInfo>::class.java)?.toList() } ?: emptyList()

    val devices: Flow<List<DeviceInfo>> get() = store.data.map { decode(it[key]) }

    private suspend fun change(block: (List<DeviceInfo>) -> List<DeviceInfo>) {
        store.edit { it[key] = Gson().toJson(block(decode(it[key]))) }
    }

    /** Adds the device, or replaces the saved entry at its address. */
    suspend fun saveDevice(device: DeviceInfo) = change { list -> list.filter { it.ip != device.ip } + device }

    suspend fun updateDevice(device: DeviceInfo) = change { list -> list.map { if (it.ip == device.ip) device else it } }

    suspend fun removeDevice(address: String) = change { list -> list.filter { it.ip != address } }

    /** True when the companion server on the device answers its ping. */
    suspend fun ping(device: DeviceInfo): Boolean = withContext(Dispatchers.IO) {
        runCatching { ServerApi.create(device.ip).getPing().execute().let { it.isSuccessful && it.body() != null } }.getOrDefault(false)
    }
}
