package app.service

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.core.util.Consumer
import app.actions.MirrorSessionDialog
import app.actions.openSessionDialog
import app.ui5.ForegroundServiceStarter
import app.ui7.RemoteState
import dev.talbera.atvtools.DeviceForegroundService
import kotlinx.coroutines.CoroutineScope

/**
 * What MainActivity joins to the foreground service: the mirror's session dialog, which the floating
 * mirror's fullscreen (ACTION_MAXIMIZE_AND_RESTORE) reopens with its session, and the floating remote
 * button while its setting is on (ForegroundServiceStarter).
 */
@Composable
fun ActivityServiceJobs(activity: ComponentActivity) {
    MirrorSessionDialog()
    DisposableEffect(activity) {
        val restore = Consumer<Intent> { intent ->
            if (intent.action == DeviceForegroundService.ACTION_MAXIMIZE_AND_RESTORE) {
                // Handled once, not again when the activity is recreated with the same intent.
                intent.action = null
                RemoteState.lastError.value?.let(::openSessionDialog)
            }
        }
        restore.accept(activity.intent)
        activity.addOnNewIntentListener(restore)
        onDispose { activity.removeOnNewIntentListener(restore) }
    }
    val settings = AppSettingsHolder.settings
    val floating = settings.flow(settings.remoteButtonFloating, false).collectAsState(false)
    LaunchedEffect(floating.value) {
        @Suppress("UNCHECKED_CAST")
        (ForegroundServiceStarter(activity, floating, null) as suspend CoroutineScope.() -> Unit)(this)
    }
}
