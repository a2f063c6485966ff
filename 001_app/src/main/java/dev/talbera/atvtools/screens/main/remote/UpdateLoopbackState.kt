package dev.talbera.atvtools.screens.main.remote

import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fungsi suspend yang mengenkapsulasi logika deteksi loopback dan pembaruan status.
 * Deteksi dijalankan di dispatcher I/O untuk menghindari pemblokiran UI.
 *
 * @param context Konteks Android untuk menampilkan Toast.
 * @param isLoopbackConnection State Compose yang akan diperbarui.
 */
internal suspend fun updateLoopbackState(context: Context, isLoopbackConnection: MutableState<Boolean?>) {
    // Deteksi apakah berjalan di emulator
    val isRunningOnEmulator = Build.SUPPORTED_ABIS.any {
        // Any x86 or x86_64 entry among the supported ABIs marks the device as an emulator.
        it.equals("x86", ignoreCase = true) || it.equals("x86_64", ignoreCase = true)
    }

    // Detection resolves the host and lists network interfaces, so it runs on the IO dispatcher.
    // The result comes back to the caller's context before the Toast and the state update.
    val isloop = withContext(Dispatchers.IO) {
        // Untuk non-emulator, loop akan diperiksa secara normal.
        // Untuk emulator, pengecualian loop akan diberlakukan di dalam detectLoopback.
        detectLoopback(isRunningOnEmulator)
    }

    // Tampilkan pesan jika touch dinonaktifkan karena koneksi loopback.
    if (isloop) {
        val messageResId = R.string.loopback_connection_detected_emulator
        val message = context.getString(messageResId)

        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show()
    }

    // The state is written only after detection finishes, so it stays null until then.
    // syncCursorModeWithAdb sends nothing while it is null.
    isLoopbackConnection.value = isloop
}
