/*
 * Reads the first value emitted by a MappedFlow built over the settings repository. It stores that
 * value as the initial touchscreen settings, then opens the touchscreen dialog.
 */
package dev.talbera.atvtools.screens.main.tools

import androidx.compose.runtime.MutableState
import androidx.media3.common.a_2
import dev.talbera.atvtools.App
import dev.talbera.atvtools.Repositories
import dev.talbera.atvtools.data.MappedFlow
import dev.talbera.atvtools.screens.main.remote.TouchscreenSettings
import kotlinx.coroutines.flow.first

suspend fun loadTouchscreenSettings(
    initialTouchscreenSettings: MutableState<TouchscreenSettings>,
    showTouchscreenDialog: MutableState<Boolean>
) {
    val settingsRepository = Repositories.settingsRepository
    // first() suspends until the flow emits once and then stops collecting, so this function does
    // not return before a value arrives.
    val settings = MappedFlow(
        a_2.p(App, settingsRepository),
        settingsRepository,
        10
    ).first()
    // This is assigned before the dialog flag, so the settings state already holds the loaded
    // value when showTouchscreenDialog turns true.
    initialTouchscreenSettings.value = settings
    showTouchscreenDialog.value = true
}
