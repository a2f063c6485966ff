/*
 * Loads device info on the IO dispatcher; a null result leaves deviceInfo unchanged.
 */
package dev.talbera.atvtools.screens.main.remote

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScreenMirrorViewModel.refreshRemoteInfo() {
    val data = withContext(Dispatchers.IO) { fetchDeviceState() }
    if (data != null) deviceInfo.value = data
}
