/*
 * Reads the bookmark list once from the store's DataStore and replaces the view model's bookmarks
 * with it. Any failure, from reading or from updating the list, is caught and logged under the
 * view model's tag rather than thrown.
 */
package dev.talbera.atvtools.screens.main.shell

import logging.Logger
import dev.talbera.atvtools.AppContextHolder
import dev.talbera.atvtools.Repositories
import dev.talbera.atvtools.data.BookmarkListFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class BookmarkLoader(private val viewModel: ShellViewModel) {

    suspend fun run() {
        runCatching {
            val store = Repositories.store
            val data = store.dataStore(AppContextHolder.getContext()).data
            // first() suspends until the flow emits, then takes only that one list and stops
            // collecting.
            val bookmarkList = BookmarkListFlow(data, store, 0).first()
            // The clear and addAll both run on the main dispatcher, so the view model's list is
            // replaced in a single main-thread step.
            withContext(Dispatchers.Main) {
                viewModel.bookmarks.clear()
                viewModel.bookmarks.addAll(bookmarkList)
            }
        }.onFailure {
            val log = Logger
            log.tag(viewModel.logTag)
            log.e(it)
        }
    }
}
