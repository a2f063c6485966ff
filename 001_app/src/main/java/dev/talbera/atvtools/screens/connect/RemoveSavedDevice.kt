package dev.talbera.atvtools.screens.connect

import dev.talbera.atvtools.Repositories

/**
 * Matches the saved device by address alone; name and port are ignored.
 */
suspend fun removeSavedDevice(deviceInfo: DeviceInfo) {
    Repositories.settingsRepository.removeDevice(deviceInfo.address)
}
