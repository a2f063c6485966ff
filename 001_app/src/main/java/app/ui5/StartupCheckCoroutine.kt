/*
 * Reads the current enabled setting once and writes its inverse through CloseableUtils.edit. It
 * then shows a status toast on the main thread, using the value read before the toggle.
 */
package app.ui5

import android.content.Context
import app.service.AppSettingsHolder
import app.settings.BooleanValueEmitter
import app.store.settingsStore
import app.support.CloseableUtils
import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

suspend fun startupCheckCoroutine(context: Context) {
    val deadSwitchEnabled = AppSettingsHolder.settings.enabledFlow().first()
    CloseableUtils.edit(
        App.settingsStore(AppSettingsHolder.settings),
        BooleanValueEmitter(AppSettingsHolder.settings, !deadSwitchEnabled, null)
    )

    withContext(Dispatchers.Main) {
        ShowStatusToast(context, deadSwitchEnabled)
    }
}
