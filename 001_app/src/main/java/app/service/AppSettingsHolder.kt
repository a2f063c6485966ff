package app.service

import app.settings.AppSettings

/**
 * The app's one AppSettings (the settings kept in DataStore), under the names its callers use, and the
 * host of the TV the app works with.
 */
object AppSettingsHolder {
    @JvmField
    val settings = AppSettings()

    @JvmField
    val instance = settings

    @JvmField
    val appSettings = settings

    @JvmField
    val serviceSetting = settings

    /** Host of the connected TV (set when a connection is made); the server's HTTP API is on it. */
    @JvmField
    @Volatile
    var host: String = ""

    /** Haptic feedback on presses: the remote's vibrate setting. */
    fun feedbackEnabledFlow() = settings.flow(settings.vibrateInRemote, true)

    @JvmStatic
    fun get(): AppSettings = settings

    @JvmStatic
    fun getSettings(): AppSettings = settings

    @JvmStatic
    fun getInstance(): AppSettings = settings
}
