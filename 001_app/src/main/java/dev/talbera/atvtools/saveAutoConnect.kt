/*
 * Stores the auto-connect flag only; nothing else reacts to it here.
 */
package dev.talbera.atvtools

private suspend fun saveAutoConnect(value: Boolean) {
    Repositories.settings.setAutoConnect(value)
}
