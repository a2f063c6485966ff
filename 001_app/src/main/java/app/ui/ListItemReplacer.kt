/*
 * Writes one string into a copy of stderrBuffer at a given index, saves that list as the
 * saved-devices list, then runs ListRefresher on the main thread.
 */
package app.ui

import app.profile.ProfileHelper
import app.service.AppSettingsHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListItemReplacer(private val owner: AdbViewModel, private val index: Int, private val value: String) {
    suspend fun replace() {
        try {
            // The buffer is copied, so a failed save leaves stderrBuffer untouched.
            val result = java.util.ArrayList(owner.stderrBuffer)
            // An out-of-range index skips both the save and the refresh.
            if (index in result.indices) {
                result[index] = value
                AppSettingsHolder.settings.setSavedDevicesList(result)
                withContext(Dispatchers.Main) {
                    // ListRefresher runs as a suspend lambda, with the main-thread scope as its
                    // receiver.
                    val ListRefresher = ListRefresher(owner, result, null)
                    (ListRefresher as suspend CoroutineScope.() -> Unit)(this)
                }
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still stops; other failures only call
            // ProfileHelper.dispatchEmpty.
            if (e is CancellationException) throw e
            ProfileHelper.dispatchEmpty()
        }
    }
}
