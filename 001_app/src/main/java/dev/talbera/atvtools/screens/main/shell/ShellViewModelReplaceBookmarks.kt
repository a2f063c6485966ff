/*
 * Replaces the contents of bookmarks with newList and returns the result of addAll, which is false
 * for an empty list.
 */
package dev.talbera.atvtools.screens.main.shell

internal fun ShellViewModel.replaceBookmarks(newList: ArrayList<String>): Boolean {
    bookmarks.clear()
    return bookmarks.addAll(newList)
}
