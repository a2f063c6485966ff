/*
 * Replaces one remote key in a copy of the holder's list with a new entry built from the given
 * fields, then saves the whole list through app settings on the IO dispatcher.
 */
package app.ui7

import app.service.AppSettingsHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateListItemTask(
    private val itemsHolder: RemoteKeysState,
    private val index: Int,
    private val id: Int,
    private val title: String?,
    private val subtitle: String?,
    private val isEnabled: Boolean,
    private val value: String?,
    private val iconRes: Int,
    private val position: Int,
    private val start: Int,
    private val end: Int
) {
    suspend fun run() {
        val currentList = itemsHolder.keys.value.toMutableList()
        // An out-of-range index, including a negative one, skips both the replacement and the
        // save.
        if (index in 0 until currentList.size) {
            currentList[index] = RemoteKey(id, title, subtitle, isEnabled, value, iconRes, position, start, end)
            val prefs = AppSettingsHolder.settings
            withContext(Dispatchers.IO) {
                prefs.saveRemoteKeys(currentList)
            }
        }
    }
}
