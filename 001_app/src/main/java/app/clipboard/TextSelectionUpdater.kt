package app.clipboard

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Replaces the text held in [state] with [text] when they differ.
 */
class TextSelectionUpdater(
    private val text: String,
    private val state: MutableState<TextFieldValue>
) {
    fun update() {
        // Skipping equal text avoids a needless state write, and copy keeps the current selection.
        if (state.value.annotatedString.text != text) {
            state.value =
                state.value.copy(text = text)
        }
    }
}
