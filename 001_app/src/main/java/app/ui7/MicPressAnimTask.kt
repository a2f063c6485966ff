/*
 * Runs the start callback, then marks the mic long-press animation as seen, applies the mode to
 * virtual IME writes, and sets the long-press flag only for mode 1.
 */
package app.ui7

import app.service.AppSettingsHolder

class MicPressAnimTask(
    private val onStart: () -> Unit,
    private val mode: Int,
) {
    suspend operator fun invoke() {
        onStart()
        val settings = AppSettingsHolder.getSettings()
        settings.markMicLongPressAnimationSeen(
            value = "mic_long_press_anim_seen",
        )
        settings.enableVirtualImeWrites(mode)
        settings.setMicLongPressFlag(
            value = mode == 1,
        )
    }
}
