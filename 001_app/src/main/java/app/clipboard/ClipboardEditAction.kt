/*
 * Performs copy, cut or paste on a captured TextFieldValue snapshot. It writes to or reads from
 * the system clipboard in coroutines on scope and reports the edited value through onChange. Each
 * branch also sets state to false, and in every branch that happens without waiting for the
 * launched clipboard work.
 */
package app.clipboard

import android.content.ClipData
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles clipboard actions: [mode] 0 copies, 1 cuts, any other value pastes.
 */
class ClipboardEditAction(
    val textFieldValue: TextFieldValue,
    val scope: CoroutineScope,
    val onChange: (TextFieldValue) -> Unit,
    val state: MutableState<Boolean>,
    val clipboard: Clipboard,
    val mode: Int
) : () -> Unit {

    /**
     * Fixes mode to 2, so instances built through this constructor always paste.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<Boolean>,
        clipboard: Clipboard,
        textFieldValue: TextFieldValue,
        onChange: (TextFieldValue) -> Unit
    ) : this(textFieldValue, scope, onChange, state, clipboard, 2)

    override fun invoke() {
        when (mode) {
            0 -> {
                val selection = textFieldValue.selection
                val selected = textFieldValue.annotatedString.text
                    .substring(selection.min, selection.max)
                // The clipboard write is launched and not awaited, so onChange below runs before
                // the copy has completed.
                scope.launch {
                    clipboard.setClipEntry(ClipEntry(ClipData.newPlainText(null, selected)))
                }
                // Collapses the selection to its end while leaving the text unchanged; for
                // selection 2..5 the caret lands at 5.
                onChange(textFieldValue.copy(selection = TextRange(selection.max, selection.max)))
                state.value = false
            }
            1 -> {
                val selection = textFieldValue.selection
                val selected = textFieldValue.annotatedString.text
                    .substring(selection.min, selection.max)
                scope.launch {
                    clipboard.setClipEntry(ClipEntry(ClipData.newPlainText(null, selected)))
                }
                // Using min and max keeps this correct for a backward selection: start 5 and end 2
                // removes characters 2 to 4 and puts the caret at 2.
                val remaining = textFieldValue.annotatedString.text
                    .removeRange(selection.min, selection.max)
                onChange(TextFieldValue(remaining, TextRange(selection.min, selection.min)))
                state.value = false
            }
            else -> {
                scope.launch {
                    // A missing clip or item yields an empty string, so paste then just deletes
                    // any selected text.
                    val text = clipboard.getClipEntry()?.clipData?.getItemAt(0)?.text?.toString() ?: ""
                    val selection = textFieldValue.selection
                    // For "hello" with selection 1..3 and clip "XY", the result is "hXYlo" with
                    // the caret at 3; a collapsed caret at 2 inserts the clip there instead.
                    val start = if (!selection.collapsed) selection.min else selection.start
                    val end = if (!selection.collapsed) selection.max else selection.start
                    val old = textFieldValue.annotatedString.text
                        .replaceRange(
                            start,
                            end,
                            text
                        )

                    onChange(
                        TextFieldValue(
                            old,
                            TextRange(text.length + start, text.length + start)
                        )
                    )
                }

                state.value = false
            }
        }
    }
}
