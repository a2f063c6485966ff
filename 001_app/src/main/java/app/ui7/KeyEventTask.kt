/*
 * Sends one key event by running a shell input command through App.shellExecutor.
 */
package app.ui7

import dev.talbera.atvtools.App

suspend fun keyEventTask() {
    App.shellExecutor.execute("input keyevent 63", true)
}
