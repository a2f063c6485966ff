/*
 * Reads the flow store once and passes the same instance to both the store lookup and the
 * StringSettingEmitter given to CloseableUtils.update.
 */
package app.ui7

import app.runtime.ComposeGroups
import app.service.AppSettingsHolder
import app.settings.StringSettingEmitter
import app.support.CloseableUtils
import dev.talbera.atvtools.App

internal suspend fun sendStringJob(string: String) {
    val flowStore = AppSettingsHolder.flowStore
    CloseableUtils.update(
        ComposeGroups.storeFor(App.Companion, flowStore),
        StringSettingEmitter(flowStore, string),
    )
}
