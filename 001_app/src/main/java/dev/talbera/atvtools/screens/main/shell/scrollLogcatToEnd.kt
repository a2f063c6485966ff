/*
 * Scrolls to the end by the remaining distance, e.g. maxValue 500 minus value 320 gives 180.
 */
package dev.talbera.atvtools.screens.main.shell

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy

internal suspend fun scrollLogcatToEnd(scroll: ScrollState) {
    val finalItem = scroll.maxValue - scroll.value
    scroll.scrollBy(finalItem.toFloat())
}
