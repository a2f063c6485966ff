/*
 * Saves the given touchscreen settings to the shared settings; a null target does nothing.
 */
package app.ui7

import app.actions.saveTouchscreenSettings
import app.service.AppSettingsHolder

class RefreshTask(
    private val target: TouchscreenSettings?,
) {
    suspend operator fun invoke() {
        target?.let {
            AppSettingsHolder.getSettings().saveTouchscreenSettings(it)
        }
    }
}
