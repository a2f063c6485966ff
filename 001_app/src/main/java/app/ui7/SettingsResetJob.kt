/*
 * Decides whether gamepad settings reach the service held by AppSettingsHolder: the gate reads the
 * Compose state holder, while the separate argument is what gets forwarded.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import app.service.AppSettingsHolder

// Отправляет настройки сервису, только если в текущем состоянии задано хотя бы одно значение.
internal suspend fun applyGamepadSettings(
    settings: GamepadSettingsState,
    settingsState: MutableState<GamepadSettingsState>,
) {
    // All thirteen fields are checked; if every one is null, applySettings is skipped and the call
    // does nothing.
    if (settingsState.value.enabledControls != null || settingsState.value.globalSensitivity != null ||
        settingsState.value.axisSnapThreshold != null || settingsState.value.centralDeadZoneRatio != null ||
        settingsState.value.axisSmoothingStep != null || settingsState.value.isButtonMode != null ||
        settingsState.value.isRightStickZAxis != null || settingsState.value.swapSticks != null ||
        settingsState.value.swapDPadAndLeftStick != null || settingsState.value.rxRyParams != null ||
        settingsState.value.zRzParams != null || settingsState.value.dPadParams != null ||
        settingsState.value.triggerParams != null
    ) {
        // The settings argument is sent as it is, not settingsState.value, so the two can differ.
        AppSettingsHolder.gamepadService.applySettings(settings)
    }
}
