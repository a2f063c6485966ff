/*
 * Emits a touchscreen settings event into MainActivity.settingsEvents, suspending for as long as
 * emit suspends.
 */
package app.service

import app.ui7.TouchscreenSettings
import dev.talbera.atvtools.MainActivity

internal suspend fun EventEmitTask(event: TouchscreenSettings) {
    MainActivity.settingsEvents.emit(event)
}
