package dev.talbera.atvtools.screens.main.remote

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.compose.runtime.State
import dev.talbera.atvtools.screens.main.tools.ActivityUtils
import kotlinx.coroutines.delay

/**
 * Fungsi suspend untuk menerapkan orientasi layar yang disukai berdasarkan pengaturan.
 * Fungsi ini akan menunda eksekusi sejenak sebelum mencoba mengubah orientasi.
 */
internal suspend fun applyPreferredOrientation(
    context: Context,
    isTelevision: Boolean,
    configuration: Configuration,
    settings: State<TouchscreenSettings>
) {
    // Penundaan kecil sebelum mengubah orientasi.
    delay(100)

    // If no Activity can be found from the context, nothing changes. Orientation is forced only on
    // non-TV devices, with rotation sync off and a specific preferred orientation set.
    ActivityUtils.findActivity(context)?.let { activity ->
        if (!isTelevision && !settings.value.syncRotation &&
            settings.value.preferredOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED &&
            settings.value.preferredOrientation != configuration.orientation
        ) {
            // Set orientasi yang diminta (misalnya, tetap portrait atau landscape)
            // Set the requested orientation (e.g., lock to portrait)
            activity.requestedOrientation = settings.value.preferredOrientation
        }
    }
}
