/*
 * Runs the start step on the main dispatcher, calls App.isSessionReady, then runs the stop step on
 * the main dispatcher, strictly in that order.
 */
package app.ui7

import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecorderSetupCoroutine(private val coroutineArg: RecorderHost) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) { MainStartCoroutine(coroutineArg).invoke() }
        App.isSessionReady()
        withContext(Dispatchers.Main) { MainStopCoroutine(coroutineArg).invoke() }
    }
}
