/*
 * Stores the slider position as given, without conversion or range checks.
 */
package dev.talbera.atvtools

private suspend fun saveSliderValue(sliderValue: Float) {
    Repositories.settings.setSliderValue(sliderValue)
}
