/*
 * Drains shell v2 chunks, passing stdout to handleOutput and accumulating stderr. When the channel
 * ends or fails, it clears processorStopped and, unless the model was closed, tries one reconnect.
 */
package dev.talbera.atvtools.screens.main.shell

import com.malinskiy.adam.request.shell.v2.ShellCommandResultChunk
import dev.talbera.atvtools.App
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import android.util.Log

internal suspend fun ShellViewModel.runAdamReceiver(receiveChannel: ReceiveChannel<ShellCommandResultChunk>) {
    try {
        for (packet in receiveChannel) {
            // A per-packet catch keeps one bad chunk from ending the loop.
            try {
                packet.stdout?.let { handleOutput(String(it, Charsets.UTF_8)) }
                packet.stderr?.let { stderrOutput.append(String(it, Charsets.UTF_8)) }
                // Код выхода не обрабатывается — дождёмся закрытия канала
            } catch (t: Throwable) {
                // Игнорируем единичную ошибку обработки пакета
            }
        }
    } catch (e: Throwable) {
        // Ошибка чтения/закрытие канала
        Log.e("ShellViewModel", "Shell channel read failed", e)
    } finally {
        processorStopped = false
        // Если пользователь не закрывал модель, а поток закончился/отвалился — попытаться переподключиться
    if (!closed && App.adbConnection.host.isNotEmpty()) {
            // Waits one second before the single reconnect attempt; a null result from connect
            // means no new processor.
            delay(1000)
        // For example, port 5555 gives the serial host:5555.
        val serial = App.adbConnection.host + ":" + App.adbConnection.port
            val ok = App.adbConnection.connect(serial) != null
            if (ok) {
                startNewLineProcessor()
            }
        }
    }
}
