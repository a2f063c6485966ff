package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import dev.talbera.atvtools.App
import dev.talbera.atvtools.adb.AdbConnection2

/**
 * Fungsi sinkron untuk menyinkronkan mode kursor/touch dengan server ADB.
 * Fungsi ini akan mengirim perintah ke ADB untuk mengaktifkan/menonaktifkan mode touch
 * berdasarkan `isLoopbackConnection` dan `settings.cursorMode`.
 *
 * @param isLoopbackConnection State Compose yang menunjukkan apakah ini koneksi loopback.
 * @param settings State Compose yang berisi pengaturan touchscreen.
 */
internal fun syncCursorModeWithAdb(isLoopbackConnection: MutableState<Boolean?>, settings: State<TouchscreenSettings>) {
    // Null means loopback detection has not finished yet, so no command is sent.
    if (isLoopbackConnection.value != null) {
        // Touch is enabled only for ABSOLUTE or RELATIVE cursor mode on a non-loopback connection.
        // Every other case sends the disable command.
        val isEligibleForTouch = settings.value.cursorMode == CursorMode.ABSOLUTE || settings.value.cursorMode == CursorMode.RELATIVE
        val shouldEnableTouch = isEligibleForTouch && isLoopbackConnection.value == false

        // Without an active connection nothing is sent, and the command is not retried here.
        if (App.connectionState.connection != null) {
            val command = if (shouldEnableTouch) "71\n" else "70\n"
            AdbConnection2.sendCommand(command)
        }
    }
}
