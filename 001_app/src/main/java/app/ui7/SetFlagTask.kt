/*
 * Marks feature hints as suppressed in the shared app settings.
 */
package app.ui7

import app.service.AppSettingsHolder

class SetFlagTask {
    suspend operator fun invoke() {
        AppSettingsHolder.getSettings().setFeatureHintsSuppressed(
            feature = true,
        )
    }
}
