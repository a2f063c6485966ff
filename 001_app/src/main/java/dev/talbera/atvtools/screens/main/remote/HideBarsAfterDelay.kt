package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

/**
 * Fungsi suspend untuk menyembunyikan UI bar (tertiary dan quaternary) setelah penundaan.
 * Fungsi ini hanya berjalan jika UI sedang ditampilkan.
 *
 * @param showTertiaryBar State Compose untuk visibilitas bar tersier.
 * @param settings State Compose yang berisi pengaturan touchscreen.
 * @param showQuaternaryBar State Compose untuk visibilitas bar quaternary.
 */
internal suspend fun hideBarsAfterDelay(
    showTertiaryBar: MutableState<Boolean>,
    settings: State<TouchscreenSettings>,
    showQuaternaryBar: MutableState<Boolean>
) {
    // Hanya mulai penundaan jika UI sedang ditampilkan
    // Only start the delay if the UI is currently visible
    if (showTertiaryBar.value && settings.value.stretchMode == StretchMode.NORMAL) {
        // After five seconds both bars are hidden with no recheck of their state. Cancelling the
        // coroutine during the delay leaves them visible.
        delay(5000)
        showTertiaryBar.value = false
        showQuaternaryBar.value = false
    }
}
