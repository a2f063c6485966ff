package app.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import app.service.AppSettingsHolder
import app.settings.AppSettings
import app.ui7.RemoteState
import app.ui7.TouchscreenSettings
import com.google.gson.Gson
import dev.talbera.atvtools.App
import dev.talbera.atvtools.DeviceForegroundService
import dev.talbera.atvtools.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** The saved mirror settings (touchscreen_settings); defaults while none are saved or they do not parse. */
fun AppSettings.sessionFlow(): Flow<TouchscreenSettings> = App.context.settingsStore.data.map { prefs ->
    prefs[touchscreenSettings]?.let { runCatching { Gson().fromJson(it, TouchscreenSettings::class.java) }.getOrNull() }
        ?: TouchscreenSettings()
}

/**
 * The tools list's mirror button, as overlayPermissionTask starts mirroring: without the overlay
 * permission the user is sent to its settings; else the saved session goes into RemoteState and the
 * service opens the floating mirror.
 */
suspend fun startMirror(context: Context) {
    if (!Settings.canDrawOverlays(context)) {
        Toast.makeText(context, R.string.grant_overlay_permission, Toast.LENGTH_LONG).show()
        context.startActivity(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        return
    }
    RemoteState.lastError.value = AppSettingsHolder.settings.sessionFlow().first()
    startMirrorService(context)
}

// The same as MainScreen.kt's (left out of the build with the Camera card); one of the two goes when it comes in.
fun startMirrorService(context: Context) {
    val intent = Intent(context, DeviceForegroundService::class.java).apply {
        action = "dev.talbera.atvtools.MIRROR_START"
        // False asks the service to start the mirror in its non-minimized form.
        putExtra("extra_start_minimized", false)
    }
    context.startForegroundService(intent)
}
