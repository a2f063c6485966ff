/*
 * Saves layout data under the current name, persists a profile that carries the new map and name,
 * and then publishes the map and clears the loading flag.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import app.service.AppSettingsHolder

class SettingsMapUpdater(
    val profile: GamepadSettings,
    val mapState: MutableState<Map<String, LayoutData>>,
    val nameState: MutableState<String>,
    val loadingState: MutableState<Boolean>,
)
{
    suspend operator fun invoke(data: LayoutData)
    {
        // Adding a pair replaces any existing entry that has the same name.
        val updated = mapState.value + Pair(nameState.value, data)
        val updatedProfile = profile.copy(
            currentLayoutName = nameState.value,
            layoutMap = updated
        )
        AppSettingsHolder.settings.setChannelsConfig(updatedProfile)
        mapState.value = updated
        loadingState.value = false
    }
}
