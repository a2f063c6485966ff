/*
 * Saves the given string through the shared AppSettingsHolder instance when invoked.
 */
package app.ui7

import app.service.AppSettingsHolder

class SaveSettingValue(private val value: String) {
    suspend operator fun invoke() {
        AppSettingsHolder.instance.save(value)
    }
}
