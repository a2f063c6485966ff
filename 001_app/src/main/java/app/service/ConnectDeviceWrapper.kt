/*
 * Saves the service-enabled flag, then reconnects the app's current connection if one exists.
 */
package app.service

import app.settings.BoolGEmitter
import app.support.CloseableUtils
import dev.talbera.atvtools.App
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun ConnectDeviceWrapper(enabled: Boolean) {
    // NonCancellable lets the save and the reconnect complete even when the caller is cancelled.
    withContext(NonCancellable) {
        CloseableUtils.edit(
            ComposeGroups.settingStore(App, AppSettingsHolder.serviceSetting),
            BoolGEmitter(AppSettingsHolder.serviceSetting, enabled)
        )

        App.instance.connection?.reconnect(null)
    }
}
