package dev.talbera.atvtools.screens.connect

import adb.ShellExecutor
import command.CommandClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Connected once the TV is listed online by the adb server, then Disconnected when it leaves the list. */
fun ShellExecutor.connectionFlow(scope: CoroutineScope): Flow<ChannelEvent> = flow {
    var online = false
    while (true) {
        val listed = checkConnection()
        if (listed && !online) emit(ChannelEvent.Connected)
        if (!listed && online) {
            emit(ChannelEvent.Disconnected)
            return@flow
        }
        online = listed
        delay(1000)
    }
}

/** Kills the adb server through the native engine's "killserver" command. */
fun ShellExecutor.killServer() {
    CommandClient.send(0L, "killserver", "", null)
}
