/*
 * Runs ime list -s over the shared connection; a null result yields empty text.
 */
package app.ui7

import dev.talbera.atvtools.App

class ImeListQuery {

    suspend fun run(): String {
        val result = App.connection.executeShell("ime list -s", false)
        return result?.text ?: ""
    }
}
