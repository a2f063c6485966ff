/*
 * Suspends until the recorder's isRestarting flow first emits false, then returns that value.
 */
package app.ui7

import kotlinx.coroutines.flow.first

class AwaitFirstStateCoroutine(private val coroutineArg: ScreenRecorder) {
    suspend operator fun invoke() = coroutineArg.isRestarting.first { !it }
}
