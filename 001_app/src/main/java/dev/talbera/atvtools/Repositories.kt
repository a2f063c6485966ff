package dev.talbera.atvtools

import dev.talbera.atvtools.data.SettingsRepository

/** The app's one SettingsRepository, under the names its callers use. */
object Repositories {
    @JvmField
    val settingsRepository = SettingsRepository()

    @JvmField
    val settings = settingsRepository

    @JvmField
    val repository = settingsRepository

    @JvmField
    val store = settingsRepository

    @JvmField
    val instance = settingsRepository
}
