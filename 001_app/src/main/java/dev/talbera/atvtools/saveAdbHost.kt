/*
 * Stores the ADB host setting; no connection is touched here.
 */
package dev.talbera.atvtools

private suspend fun saveAdbHost(value: String) {
    Repositories.settings.setAdbHost(value)
}
