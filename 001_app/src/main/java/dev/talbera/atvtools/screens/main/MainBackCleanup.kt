/*
 * Closes any open ADB session, passing true, and clears App's reference to it.
 */
package dev.talbera.atvtools.screens.main

import dev.talbera.atvtools.App

public object MainBackCleanup {

    suspend operator fun invoke() {
        val adbConnection = App.adbConnection
        adbConnection.session?.close(true)
        adbConnection.session = null
    }
}
