/*
 * Switches to the IO dispatcher and runs a SettingsIoTask there with the key set and nine boolean
 * UI states, suspending the caller until that task returns.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ApplyAppSettings(
    private val keys: Set<String>,
    private val first: MutableState<Boolean>,
    private val second: MutableState<Boolean>,
    private val third: MutableState<Boolean>,
    private val fourth: MutableState<Boolean>,
    private val fifth: MutableState<Boolean>,
    private val sixth: MutableState<Boolean>,
    private val seventh: MutableState<Boolean>,
    private val eighth: MutableState<Boolean>,
    private val ninth: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Order matters here: the states go first through ninth, then keys, matching the task's
        // parameter positions.
        withContext(Dispatchers.IO, SettingsIoTask(null, first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, keys, true))
    }
}
