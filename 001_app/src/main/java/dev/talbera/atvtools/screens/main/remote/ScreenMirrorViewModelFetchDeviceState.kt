/*
 * Requests device info from the server API and parses its JSON data; returns null when the API is
 * absent, the call fails or throws, or no data comes back.
 */
package dev.talbera.atvtools.screens.main.remote

import dev.talbera.atvtools.App
import dev.talbera.atvtools.api.DeviceInfoData

internal fun ScreenMirrorViewModel.fetchDeviceState(): DeviceInfoData? = runCatching {
    val json = App.serverApi?.getDeviceInfo("getDeviceInfo")?.execute()?.takeIf { it.isSuccessful }?.body()?.getData()

    json?.let { gson.fromJson(it, DeviceInfoData::class.java) }
}.getOrNull()
