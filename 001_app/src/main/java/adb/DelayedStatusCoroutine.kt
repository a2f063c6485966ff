/*
 * After a 100 ms pause, either starts direct mode or sends a status command. It first runs
 * keepAliveLoop when the shared TCP client is missing, closed or not receiving.
 */
package adb

import app.audiostream.TcpClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private suspend fun RemoteInput2.delayedStatus(requestStatus: Boolean) {
        delay(100L)
        val directMode = directMode
        // Requesting status outside direct mode only launches startDirectMode, and no command is
        // sent in that case.
        if (!directMode && requestStatus) {
            scope.launch { startDirectMode() }
            return
        }

        val tcp = TcpClient.client
        val usableClient = tcp
            ?.takeIf { !it.closed }

        if (usableClient?.receiving == true) {
            // 70 when no status is requested, otherwise 71 to 73 by protocol v6 and the TCP HID
            // mouse setting.
            val statusCmd = when {
                !requestStatus -> "70\n"
                !protocolV6 -> "71\n"
                !useTcpHidMouse -> "72\n"
                else -> "73\n"
            }
            sendCommand(statusCmd)
            return
        }

        keepAliveLoop()
        // For example, requestStatus true, protocolV6 true and useTcpHidMouse false sends 72.
        val statusCmd = when {
            !requestStatus -> "70\n"
            !protocolV6 -> "71\n"
            !useTcpHidMouse -> "72\n"
            else -> "73\n"
        }
        sendCommand(statusCmd)
    }
