/*
 * Stores the Wake-on-LAN flag only; no further action follows.
 */
package dev.talbera.atvtools

private suspend fun saveWakeOnLan(value: Boolean) {
    Repositories.settings.setWakeOnLan(value)
}
