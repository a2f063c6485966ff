/*
 * Feeds the service's shared result flow into a ResultCollector bound to this scope, which cancels
 * it after a result. If collect returns normally, SyncException is thrown instead.
 */
package app.service

import app.error.SyncException
import app.result.ResultListener
import dev.talbera.atvtools.DeviceForegroundService
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.resultFlowCollectorCoroutine(listener: ResultListener, slot: Int) {
    val flow = DeviceForegroundService.lastToastFlow
    val collector = ResultCollector(listener, slot, this)
    flow.collect(collector)
    throw SyncException(14, 0.toByte())
}
