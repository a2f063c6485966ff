/*
 * Stores the logging flag only; nothing is restarted or reconnected.
 */
package dev.talbera.atvtools

private suspend fun saveLogEnabled(value: Boolean) {
    Repositories.settings.setLogEnabled(value)
}
