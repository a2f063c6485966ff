/*
 * Renders a login card in Compose, driven by a PairingViewModel, that shows either a credentials
 * form or a waiting view. The class is invoked like a composable. With variant 0 it wraps a second
 * instance of itself, built from the same fields but with variant 1, in a Surface, and overlays a
 * dialog while the view model reports loading. The inner pass reads view model state on each
 * recomposition: needsCredentials picks the form, status picks the waiting message, and
 * attemptCount gates the skip button. Input goes back through view model callbacks and the
 * onAction lambda.
 */
package app.ui4

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dialog.AppDialog
import app.ui4.PairingViewModel
import app.status.ConnectionStatus

// variant 0 draws the card with its loading dialog, any other value the card's content
class LoginFormContent(
    val viewModel: PairingViewModel?,
    val topPadding: Dp,
    val bottomPadding: Dp,
    val context: Context,
    val primaryLabel: String,
    val secondaryLabel: String,
    val tertiaryLabel: String,
    val onAction: () -> Unit,
    val variant: Int,
) {
    @Composable
    operator fun invoke() {
        // Binds the nullable viewModel to a local, so each later `vm != null` check lets the calls
        // after it use vm directly.
        val vm = viewModel
        when (variant) {
            0 -> {
                Surface(shape = MaterialTheme.shapes.medium) {
                    // The recursion goes only one level deep. The inner instance gets variant 1,
                    // which falls into the else branch, so the Surface holds the form or the
                    // waiting view and never another Surface.
                    LoginFormContent(
                        vm,
                        topPadding,
                        bottomPadding,
                        context,
                        primaryLabel,
                        secondaryLabel,
                        tertiaryLabel,
                        onAction,
                        1
                    ).invoke()
                }
                // Reading loading.value here ties the dialog to that state, so it appears and
                // disappears as loading changes. With a null view model no dialog is shown. The
                // last lambda lets AppDialog call dismissLoading.
                if (vm != null && vm.loading.value) {
                    AppDialog(
                        LoginFormSlots.dialogIcon,
                        LoginFormSlots.dialogTitle,
                        { LoadingDialogMessage(vm) },
                        { LoadingDialogActions(vm) },
                        { vm.dismissLoading() }
                    )
                }
            }
            else -> {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The form is chosen only when a view model exists and needsCredentials, for
                    // the current target's address and name, holds true. Its value is read here,
                    // so a change in that state recomposes into the waiting branch.
                    if (vm != null && vm.needsCredentials(vm.currentTarget().address, vm.currentTarget().name).value) {
                        Text(stringResource(2131821429), style = MaterialTheme.typography.titleMedium)
                        Spacer(Modifier.height(16.dp))
                        // The typed username lives only in this composition. It is seeded once
                        // from savedUsername, and remember keeps the user's edits across
                        // recompositions.
                        val username = remember { mutableStateOf(vm.savedUsername()) }
                        // The effect is keyed on savedUsername(). When the saved value changes,
                        // the effect restarts and overwrites the field, replacing whatever was
                        // typed. While the saved value stays the same, typed text is kept.
                        LaunchedEffect(vm.savedUsername()) { username.value = vm.savedUsername() }
                        OutlinedTextField(
                            value = username.value,
                            onValueChange = { username.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = LoginFormSlots.usernameLabel
                        )
                        Spacer(Modifier.height(8.dp))
                        // Unlike the username, the code is not held here. The field shows whatever
                        // verificationCode() returns and forwards each edit to
                        // onVerificationCodeChange.
                        OutlinedTextField(
                            value = vm.verificationCode(),
                            onValueChange = { vm.onVerificationCodeChange(it) },
                            modifier = Modifier.fillMaxWidth(),
                            label = LoginFormSlots.codeLabel,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(stringResource(2131821433), style = MaterialTheme.typography.bodyMedium)
                        Spacer(Modifier.height(16.dp))
                        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                            TextButton(onClick = { vm.cancelLogin() }, content = LoginFormSlots.cancelButtonContent)
                            Spacer(Modifier.width(8.dp))
                            // The code may be left empty or must have six characters
                            val canSubmit = (vm.verificationCode().isEmpty() || vm.verificationCode().length == 6) &&
                                isValidUsername(username.value)
                            // Passes the username as currently typed, together with context and
                            // the primary, secondary and tertiary labels, to login.
                            TextButton(
                                onClick = { vm.login(context, primaryLabel, username.value, secondaryLabel, tertiaryLabel) },
                                enabled = canSubmit,
                                content = LoginFormSlots.loginButtonContent
                            )
                        }
                    } else {
                        // The spinner's size reuses topPadding, while bottomPadding spaces the
                        // message below it.
                        CircularProgressIndicator(modifier = Modifier.size(topPadding))
                        Spacer(Modifier.height(32.dp))
                        // A null vm makes the safe-call chain yield null, which is never equal to
                        // UNAUTHORIZED, so the general waiting message is shown instead.
                        if (vm?.status?.value == ConnectionStatus.UNAUTHORIZED) {
                            Text(
                                stringResource(2131820805),
                                modifier = Modifier.padding(bottom = bottomPadding).fillMaxWidth(),
                                textAlign = TextAlign.Center,
                                style = TextStyle(fontSize = 16.sp)
                            )
                        } else {
                            Text(
                                stringResource(2131821448),
                                modifier = Modifier.padding(bottom = bottomPadding).fillMaxWidth(),
                                textAlign = TextAlign.Center,
                                style = TextStyle(fontSize = 16.sp)
                            )
                            // The extra hint appears only for a target marked known that does not
                            // need credentials.
                            if (vm != null && vm.currentTarget()?.isKnown == true &&
                                !vm.needsCredentials(vm.currentTarget().address, vm.currentTarget().name).value
                            ) {
                                Text(
                                    stringResource(2131821762),
                                    modifier = Modifier.padding(bottom = 8.dp).fillMaxWidth(),
                                    textAlign = TextAlign.Center,
                                    style = TextStyle(fontSize = 13.sp)
                                )
                            }
                        }
                        Spacer(Modifier.size(4.dp))
                        Row(
                            modifier = Modifier.padding(horizontal = 8.dp).fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)
                        ) {
                            // The skip button appears only once attemptCount exceeds 10, so first
                            // on the 11th attempt. Reading intValue recomposes the row as the
                            // count grows.
                            if (vm != null && vm.attemptCount.intValue > 10) {
                                TextButton(onClick = { vm.skip() }, content = LoginFormSlots.skipButtonContent)
                            }
                            // The action button is shown in every case, even with a null view
                            // model, and simply calls onAction.
                            Button(onClick = { onAction() }, content = LoginFormSlots.actionButtonContent)
                        }
                    }
                }
            }
        }
    }
}
