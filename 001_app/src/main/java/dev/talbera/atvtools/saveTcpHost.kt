/*
 * Stores the TCP host only; no client restart happens here.
 */
package dev.talbera.atvtools

private suspend fun saveTcpHost(value: String) {
    Repositories.settings.setTcpHost(value)
}
