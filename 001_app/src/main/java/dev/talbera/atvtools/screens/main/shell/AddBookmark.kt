/*
 * Puts a command at the front of the shell bookmarks, saves the list to settings, then updates the
 * in-memory list on the main thread.
 */
package dev.talbera.atvtools.screens.main.shell

import dev.talbera.atvtools.Repositories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Add a command to shell bookmarks.
 *
 * @param command The command to add.
 */
internal suspend fun ShellViewModel.addBookmark(command: String) {
    try {
        val newList = ArrayList(bookmarks)
        if (newList.contains(command)) {
            newList.remove(command)
        }
        newList.add(0, command)
        // Trims from the end, so with a limit of 3 and four entries, the least recently added
        // bookmark is dropped.
        while (newList.size > bookmarkLimit) {
            newList.removeAt(newList.lastIndex)
        }
        Repositories.settings.setBookmarks(newList)

        withContext(Dispatchers.Main) {
            replaceBookmarks(newList)
        }
    } catch (e: Throwable) {
        Logger.tag(logTag)
        Logger.e(e)
    }
}
