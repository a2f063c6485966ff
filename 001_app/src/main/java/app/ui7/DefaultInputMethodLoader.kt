/*
 * Reads the system's default input method through a shell query, or returns an empty string when
 * there is no output.
 */
package app.ui7

import dev.talbera.atvtools.App

object DefaultInputMethodLoader {
    suspend fun load(): String {
        val rawResult = App.shell.runCommand("settings get secure default_input_method", false)?.output
        return rawResult?.trim() ?: ""
    }
}
