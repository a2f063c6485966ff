package app.ui5

import androidx.compose.runtime.MutableState
import app.service.AppSettingsHolder
import kotlinx.coroutines.delay

/**
 * Persists the keep-connection-alive flag, waits briefly, then sets the
 * given flag to true.
 */
internal object DelayedFlagSetter {
    @JvmStatic
    suspend fun run(currentValue: Boolean, loadedState: MutableState<Boolean>) {
        AppSettingsHolder.settings.setKeepConnectionAlive(currentValue)
        // The flag becomes true only after the write returns and 50 ms pass.
        delay(50)
        Registry.setFlag(loadedState, true)
    }
}
