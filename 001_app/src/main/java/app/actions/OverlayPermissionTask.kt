/*
 * Without overlay permission, this shows a toast and opens the system overlay-permission screen
 * for this package. With permission, the disclaimer mode decides what happens: either the current
 * session is selected and the mirror service is started, or the foreground service is stopped and
 * the session dialog is opened for the current session. Failures other than cancellation are
 * logged, not thrown.
 */
package app.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import app.service.AppSettingsHolder
import app.ui7.MirrorViewModel
import app.ui7.DisclaimerMode
import app.result.FileLauncher
import app.state.StateHolder
import dev.talbera.atvtools.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import app.log.LogHolder

suspend fun overlayPermissionTask(
    context: Context,
    launcher: FileLauncher,
    viewModel: MirrorViewModel,
    state: StateHolder<DisclaimerMode>
) {
    try {
        val ctx = context
        if (!Settings.canDrawOverlays(ctx)) {
            Toast.makeText(
                context,
                R.string.grant_overlay_permission,
                Toast.LENGTH_LONG
            ).show()
            launcher.launch(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:${ctx.packageName}")
                ), null
            )
        } else {
            when (state.value) {
                DisclaimerMode.DISCLAIMER_AFTER_LEGEND -> {
                    // first() suspends until the settings flow emits, then uses only that single
                    // current session.
                    val session = AppSettingsHolder.settings.sessionFlow().first()
                    MirrorViewModel.setSelectedSession(session)
                    startMirrorService(context)
                }

                DisclaimerMode.DISCLAIMER_BEFORE_LEGEND -> {
                    viewModel.stopForegroundService()
                    delay(300L)
                    val session = AppSettingsHolder.settings.sessionFlow().first()
                    MirrorViewModel.openSessionDialog(session)
                }

                // With no disclaimer, there is nothing to start or stop.
                DisclaimerMode.NO_DISCLAIMER -> {

                }
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the surrounding coroutine still stops, instead of the catch
        // below logging it as an error.
        throw e
    } catch (e: Exception) {
        LogHolder.e("overlayPermissionTask", e.toString(), e)
    }
}
