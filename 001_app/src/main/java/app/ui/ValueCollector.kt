/*
 * Writes each emitted flow value into a Compose state, using a mode fixed at construction. Mode 0
 * merges pasted text into a TextFieldValue, mode 1 replaces the value outright, and any other mode
 * clears showNativeErrorDialog in TouchscreenSettings.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.ui7.TouchscreenSettings
import kotlinx.coroutines.flow.FlowCollector

class ValueCollector<T>(private val mode: Int, private val items: MutableState<T>) :
    FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        when (mode) {
            // Inserts the emitted text at the current selection, replacing the selected range.
            0 -> {
                // Unchecked casts throw ClassCastException when T does not match the mode.
                val pasted = value as TextFieldValue
                val state = items.value as TextFieldValue
                val current = state.text
                val length = pasted.text.length
                val selection = state.selection
                // The selection's min and max are used, so a backwards selection still gives an
                // ordered range.
                val initIndex = selection.min
                val endOffset = selection.max
                val insertion = if (initIndex != endOffset) {
                    current.substring(0, initIndex) + pasted.text + current.substring(endOffset)
                } else {
                    current.substring(0, initIndex) + pasted.text + current.substring(initIndex)
                }
                // Example: "hello" with selection 1..3 and pasted "XY" becomes "hXYlo", with the
                // cursor at 2 + 1 = 3, just after the insert.
                val cursor = length + initIndex
                items.value = TextFieldValue(insertion, TextRange(cursor, cursor)) as T
            }
            1 -> {
                items.value = value
            }
            else -> {
                // Only showNativeErrorDialog changes; the emitted value is ignored.
                items.value = (items.value as TouchscreenSettings).copy(
                    showNativeErrorDialog = false
                ) as T
            }
        }
    }
}
