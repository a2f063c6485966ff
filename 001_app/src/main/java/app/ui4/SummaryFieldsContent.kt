/*
 * Draws either three editable text fields bound to MutableState values owned by the caller, or a
 * confirmation panel that clears them. Because the states are passed in, both variants share the
 * same values with the caller: edits in variant 0 write straight into them, and the buttons in the
 * other variant reset them. The panel's message is built from firstValue.
 */
package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.common.ConfirmationSlots

// variant 0 draws the three input fields, any other value the confirmation content
class SummaryFieldsContent(
    val firstValue: MutableState<String>,
    val secondValue: MutableState<String>,
    val thirdValue: MutableState<String>,
    val variant: Int,
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                // Each field writes every keystroke into the caller's state unchanged, with no
                // trimming or validation. Whoever reads the state sees edits immediately.
                OutlinedTextField(
                    value = firstValue.value,
                    onValueChange = { firstValue.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = LoginFormSlots.firstFieldLabel
                )
                Spacer(modifier = Modifier.height(8.dp))
                OutlinedTextField(
                    value = secondValue.value,
                    onValueChange = { secondValue.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = LoginFormSlots.secondFieldLabel
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The number keyboard is only an input hint; the stored value stays a String.
                OutlinedTextField(
                    value = thirdValue.value,
                    onValueChange = { thirdValue.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = LoginFormSlots.thirdFieldLabel,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
            }
            else -> {
                Column(modifier = Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(stringResource(2131821006), style = MaterialTheme.typography.titleLarge)
                    Spacer(modifier = Modifier.height(16.dp))
                    // firstValue is passed as the format argument of the string resource, so the
                    // message reflects its current text.
                    Text(stringResource(2131821005, firstValue.value), textAlign = TextAlign.Center)
                    Spacer(modifier = Modifier.height(24.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)
                    ) {
                        // Cancel clears only firstValue, leaving the second and third values as
                        // typed.
                        TextButton(
                            onClick = { firstValue.value = "" },
                            content = ConfirmationSlots.cancelButtonContent
                        )
                        // Confirm clears all three shared values, and the button is drawn in the
                        // theme's error color.
                        Button(
                            onClick = {
                                firstValue.value = ""
                                secondValue.value = ""
                                thirdValue.value = ""
                            },
                            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                            content = ConfirmationSlots.confirmButtonContent
                        )
                    }
                }
            }
        }
    }
}
