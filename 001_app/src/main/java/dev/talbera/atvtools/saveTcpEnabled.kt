/*
 * Stores the TCP flag only; the client is not restarted here.
 */
package dev.talbera.atvtools

private suspend fun saveTcpEnabled(value: Boolean) {
    Repositories.settings.setTcpEnabled(value)
}
