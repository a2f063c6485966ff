/*
 * Single-line outlined text field that fills the available width, with its text and change
 * handling owned by the caller. All six keyboard action handlers are replaced by one lambda, so
 * Done, Go, Next, Previous, Search and Send only call onOk and do not move focus or close the
 * keyboard themselves.
 */
package app.settings.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue

@Composable
internal fun OutlinedTextFieldSection(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    onOk: () -> Unit
) {
    // Every IME action confirms the input
    val onAction: KeyboardActionScope.() -> Unit = {
        onOk()
    }
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        keyboardActions = KeyboardActions(
            onDone = onAction,
            onGo = onAction,
            onNext = onAction,
            onPrevious = onAction,
            onSearch = onAction,
            onSend = onAction
        ),
        singleLine = true,
    )
}
