/*
 * Suspends until the shared connection manager's ensureConnected call returns.
 */
package app.ui7

import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope

internal object StartupLoader {
    suspend fun CoroutineScope.load() {
        App.connectionManager.ensureConnected()
    }
}
