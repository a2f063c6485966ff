/*
 * Runs "ime list -s" through the app shell, returning its text or empty.
 */
package app.ui7

import dev.talbera.atvtools.App

suspend fun fetchImeList(): String {
    val result = App.shell.runCommand("ime list -s", false)
    return result?.text ?: ""
}
