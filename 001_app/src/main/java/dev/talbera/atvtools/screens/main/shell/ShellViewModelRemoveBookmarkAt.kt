/*
 * Removes one bookmark by index from a copy of the list and saves that copy. It then swaps the
 * copy into bookmarks on the main dispatcher. Any failure is logged rather than thrown.
 */
package dev.talbera.atvtools.screens.main.shell

import dev.talbera.atvtools.Repositories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

internal suspend fun ShellViewModel.removeBookmarkAt(index: Int) {
    runCatching {
        val newList = ArrayList<String>(bookmarks)
        // An out-of-range index returns early, with nothing saved or changed.
        if (index < 0 || index >= newList.size) return
        newList.removeAt(index)
        Repositories.settings.saveBookmarks(newList)
        withContext(Dispatchers.Main) {
            replaceBookmarks(newList)
        }
    }.onFailure {
        Logger.tag(logTag)
        Logger.e(it)
    }
}
