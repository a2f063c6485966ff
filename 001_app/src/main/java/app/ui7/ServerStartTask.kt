/*
 * Suspends while Modules.serverController starts the target named by a fixed string.
 */
package app.ui7

import core.Modules
import kotlinx.coroutines.CoroutineScope

class ServerStartTask : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Modules.serverController.start("dev.talbera.atvtoolsserver")
    }
}
