/*
 * Calls setTcpHidEnabled(false) on the shared app settings.
 */
package app.ui7

import app.service.AppSettingsHolder

class SetModeTask {
    suspend operator fun invoke() {
        AppSettingsHolder.getSettings().setTcpHidEnabled(false)
    }
}
