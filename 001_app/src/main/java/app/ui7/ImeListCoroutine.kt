/*
 * Runs the adb shell input method listing, returning empty text when nothing comes back.
 */
package app.ui7

import dev.talbera.atvtools.App

suspend fun ImeListCoroutine(): String {
    return App.adb.shell("ime list -a -s", false)?.text ?: ""
}
