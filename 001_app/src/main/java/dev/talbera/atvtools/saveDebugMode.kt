/*
 * Stores debug mode, then reconnects the ADB connection if one exists.
 */
package dev.talbera.atvtools

private suspend fun saveDebugMode(value: Boolean) {
    Repositories.settings.setDebugMode(value)
    App.adb.connection?.reconnect(null)
}
