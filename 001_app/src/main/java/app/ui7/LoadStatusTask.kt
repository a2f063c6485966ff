/*
 * Loads device info on the IO dispatcher and, when the result is non-null, stores it in the
 * owner's session state.
 */
package app.ui7

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadStatusTask(
    private val owner: MirrorViewModel,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            owner.loadDeviceInfo()
        }?.let {
            owner.sessionState.value = it
        }
    }
}
