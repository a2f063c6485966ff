/*
 * Reads the current settings from AppSettingsHolder, builds an IntStringEmitter for the
 * constructor value, and passes it with j.g's result to CloseableUtils.runWith.
 */
package app.ui4

import dev.talbera.atvtools.App
import app.service.AppSettingsHolder
import app.settings.IntStringEmitter
import app.support.CloseableUtils
import i0.j

class AppInitializer(private val value: Int) {
    suspend fun run() {
        val it = AppSettingsHolder.settings
        val combined = j.g(App.instance, it)
        val intStringEmitter = IntStringEmitter(it, value, null)
        CloseableUtils.runWith(combined, intStringEmitter)
    }
}
