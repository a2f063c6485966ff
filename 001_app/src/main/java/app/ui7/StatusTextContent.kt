/*
 * Composable body of a layout naming dialog, where variant 0 creates a layout and any other
 * variant renames one. The text field writes into the shared name state, and the confirm button
 * stays disabled until the text passes a uniqueness check. The roles of firstState and secondState
 * change with the variant: on create, firstState holds the layout map; on rename, firstState holds
 * the current name and secondState holds the map. Both buttons hand these same states to the
 * action objects they run.
 */
package app.ui7

import actions.StateActions
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.talbera.atvtools.R
import layouts.LayoutActions

@Composable
fun StatusTextContent(
    variant: Int,
    name: MutableState<String>,
    firstState: MutableState<*>,
    secondState: MutableState<*>,
    dialogState: MutableState<*>
) {
    Column(modifier = Modifier.padding(24.dp)) {
        Text(
            text = stringResource(if (variant == 0) R.string.brightness_value else R.string.color_value),
            style = MaterialTheme.typography.titleLarge
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Delegating to name makes every keystroke write straight into the caller's state, which
        // is also handed to the confirm action.
        var text by name
        OutlinedTextField(
            value = text,
            onValueChange = { text = it },
            modifier = Modifier.fillMaxWidth(),
            label = if (variant == 0) DialogSlots.createLabel else DialogSlots.renameLabel,
            singleLine = true
        )
        Spacer(modifier = Modifier.height(24.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)
        ) {
            // Remembered without keys, so the dismiss action keeps the variant and dialogState it
            // got on first composition.
            val onDismiss = remember { StateActions(if (variant == 0) 9 else 10, dialogState) }
            TextButton(
                onClick = onDismiss,
                content = if (variant == 0) DialogSlots.createDismiss else DialogSlots.renameDismiss
            )
            // A new name must not be taken yet; a rename may also keep the current name
            val enabled = if (variant == 0) {
                // With layouts A and B, typing B disables create, and blank or whitespace-only
                // text always disables it.
                text.isNotBlank() && !(firstState.value as Map<*, *>).containsKey(text)
            } else {
                // Here firstState must hold a String and secondState a Map, or the casts throw;
                // when renaming A among A and B, A and C are allowed while B is not.
                text.isNotBlank() &&
                    (text == (firstState.value as String) || !(secondState.value as Map<*, *>).containsKey(text))
            }
            // Keyed only on the two states, so a change of variant, name or dialogState alone
            // keeps the earlier action.
            val onConfirm = remember(firstState, secondState) {
                if (variant == 0) LayoutActions(2, firstState, name, secondState, dialogState)
                else LayoutActions(3, name, firstState, secondState, dialogState)
            }
            Button(
                onClick = onConfirm,
                enabled = enabled,
                content = if (variant == 0) DialogSlots.createConfirm else DialogSlots.renameConfirm
            )
        }
    }
}
