/*
 * Feeds every interaction from the source into a PressInteractionCollector, which drives the press
 * and release callbacks and the pressed flag.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState

suspend fun collectPresses(
    interactionSource: MutableInteractionSource,
    onPress: () -> Unit,
    onRelease: () -> Unit,
    isPressed: MutableState<Boolean>
) {
    // This collect does not return on its own, so run it in a dedicated coroutine.
    interactionSource
        .interactions
        .collect(PressInteractionCollector(onPress, onRelease, isPressed))
}
