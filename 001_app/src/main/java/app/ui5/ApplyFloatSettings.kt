package app.ui5

import app.service.AppSettingsHolder

/**
 * Persists the two float coordinates into the app settings.
 */
internal object ApplyFloatSettings {
    @JvmStatic
    suspend fun run(relX: Float, relY: Float) {
        // No range check here; both values are stored as given.
        AppSettingsHolder.settings.setRemoteButtonRelX(relX)
        AppSettingsHolder.settings.setRemoteButtonRelY(relY)
    }
}
