/*
 * Builds a TCP client bound to the given view model and coroutine scope, starts it, and stores it
 * on App. The client gets the app name lazily from the active ADB session.
 */
package dev.talbera.atvtools.screens.main

import dev.talbera.atvtools.App
import dev.talbera.atvtools.adb.AdbConnection
import dev.talbera.atvtools.tcp.TcpClient
import kotlinx.coroutines.CoroutineScope

object BridgeStarter {

    fun getActiveSessionName(): String = AdbConnection.activeSession().name

    suspend operator fun invoke(mediaVm: ToolsViewModel, bridgeScope: CoroutineScope) {
        val client = TcpClient(
            appNameProvider = { getActiveSessionName() },
            viewModel = mediaVm,
            parentScope = bridgeScope
        )
        client.start()
        // This runs only after start() returns, so App.tcpClient is never set if start throws.
        App.tcpClient = client
    }
}
