/*
 * Saves the current touchscreen settings through the settings repository and then closes the
 * screen.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.Repositories
import kotlinx.coroutines.CoroutineScope

internal class SaveSettingsAndCloseBlock(
    private val onClose: () -> Unit,
    private val settings: MutableState<TouchscreenSettings>,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Repositories.settingsRepository.saveTouchscreenSettings(settings.value)
        // onClose runs only after the save returns, so a thrown save skips closing.
        onClose()
    }
}
