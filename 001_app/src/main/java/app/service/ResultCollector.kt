/*
 * Collects nullable results. On the first non-null value it hands the value and its slot to the
 * listener, resets the shared flow to null and cancels the given scope so collection stops.
 */
package app.service

import app.result.ResultListener
import dev.talbera.atvtools.DeviceForegroundService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class ResultCollector(
    private val listener: ResultListener,
    private val slot: Int,
    private val scope: CoroutineScope,
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        if (value != null) {
            listener.onResult(slot, value)
            DeviceForegroundService.lastToastFlow.value = null
            scope.cancel()
        }
    }
}
