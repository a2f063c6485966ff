/*
 * Stores false through the settings repository, suspending until the update returns.
 */
package dev.talbera.atvtools.screens.main.remote

import dev.talbera.atvtools.Repositories

suspend fun disableTcpMode() {
    Repositories.settings.update(false)
}
