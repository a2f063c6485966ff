/*
 * Copies every stored delay into a raw value and a slider position.
 */
package dev.talbera.atvtools

import androidx.compose.runtime.MutableState

private suspend fun observeDelaySettings(
    delayValue: MutableState<Int>,
    delaySliderValue: MutableState<Float>
) {
    Repositories.settings.connectionFlow().collect {
        delayValue.value = it.delay
        // Delay 505 gives 80f.
        delaySliderValue.value = (it.delay / 10).toFloat() + 30f
    }
}
