/*
 * Replaces the bookmarks with newList's contents and returns false when newList is empty.
 */
package dev.talbera.atvtools.screens.main.shell

internal fun ShellViewModel.replaceBookmarks(newList: ArrayList<String>): Boolean {
    bookmarks.clear()
    return bookmarks.addAll(newList)
}
