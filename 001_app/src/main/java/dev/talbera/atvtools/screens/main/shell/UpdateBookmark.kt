/*
 * Replaces one bookmark by index, saving the new list before mirroring it into bookmarks on the
 * main thread; failures are only logged.
 */
package dev.talbera.atvtools.screens.main.shell

import dev.talbera.atvtools.Repositories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

internal suspend fun ShellViewModel.updateBookmark(index: Int, newCommand: String) {
    runCatching {
        val newBookmarks = ArrayList(bookmarks)
        // An index out of range does nothing: nothing is saved and nothing changes.
        if (index in newBookmarks.indices) {
            newBookmarks[index] = newCommand
            Repositories.settings.saveBookmarks(newBookmarks)
            withContext(Dispatchers.Main) {
                bookmarks.clear()
                bookmarks.addAll(newBookmarks)
            }
        }
    }.onFailure {
        val logger = Logger
        logger.tag(logTag)
        logger.e(it)
    }
}
