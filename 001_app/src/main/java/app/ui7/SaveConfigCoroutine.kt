/*
 * Saves the gamepad settings with the layout map, selected layout name and button bar layout read
 * from their Compose state at the moment of the call, so the caller must update those states
 * before invoking this.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import service.AppStores

class SaveConfigCoroutine(
    private val settings: GamepadSettings,
    private val layouts: MutableState<Map<String, Any>>,
    private val currentLayoutName: MutableState<String>,
    private val buttonBarLayout: MutableState<ControlLayout>
) {
    suspend operator fun invoke() {
        AppStores.settingsStore.save(
            settings.copy(
                layouts = layouts.value,
                currentLayoutName = currentLayoutName.value,
                buttonBarLayout = buttonBarLayout.value
            )
        )
    }
}
