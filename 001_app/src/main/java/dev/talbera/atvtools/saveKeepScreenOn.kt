/*
 * Stores keep-screen-on, then reconnects the ADB connection if one exists.
 */
package dev.talbera.atvtools

private suspend fun saveKeepScreenOn(value: Boolean) {
    Repositories.settings.setKeepScreenOn(value)
    App.adb.connection?.reconnect(null)
}
