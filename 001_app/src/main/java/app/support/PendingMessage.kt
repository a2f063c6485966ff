/*
 * Bundles a suspending handler, a deferred used to acknowledge it, an optional state message and
 * the caller's coroutine context into one queued value.
 */
package app.support

import kotlinx.coroutines.CompletableDeferred
import kotlin.coroutines.CoroutineContext

class PendingMessage(
    @JvmField val handler: suspend (Any?) -> Any?,
    @JvmField val ack: CompletableDeferred<*>,
    @JvmField val message: StoreState?,
    @JvmField val callerContext: CoroutineContext,
)
