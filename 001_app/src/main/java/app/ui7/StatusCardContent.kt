/*
 * Renders a status row for one package as a Compose card: an icon, two text lines and, unless
 * hidden, a button chosen from the connection state, plus an optional icon button. The caller
 * supplies all the MutableState objects. Content reads them during composition, so when the
 * launchers or actions built here write to those states, the row recomposes with new colors,
 * enablement and controls. Both ScanLauncher variants share the same error, success, retry,
 * dialog, shown, pending and hidden states. They differ only in the busy flag they receive and in
 * continuation 1 or 0.
 */
package app.ui7

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.clipboard.StateResetAction
import app.player.LaunchActionLambda
import app.ui4.MessageLambda
import coil.compose.AsyncImage
import dev.talbera.atvtools.R
import kotlinx.coroutines.CoroutineScope

/**
 * Creates no state of its own. Several cards can share one set of flags if the caller passes the
 * same objects.
 */
class StatusCardContent(
    private val packageName: String,
    private val scope: CoroutineScope,
    private val connectionState: MutableState<ConnectionUiState>,
    private val icon: Drawable?,
    private val keys: Set<String>,
    private val context: Context,
    private val hiddenState: MutableState<Boolean>,
    private val busyState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val successState: MutableState<Boolean>,
    private val retryState: MutableState<Boolean>,
    private val dialogState: MutableState<Boolean>,
    private val shownState: MutableState<Boolean>,
    private val pendingState: MutableState<Boolean>,
    private val powerOffState: MutableState<Boolean>,
    private val readyState: MutableState<Boolean>,
    private val dismissAction: MutableState<Boolean>,
) {
    /**
     * Each read of a state's value below subscribes this composition to later changes of that
     * state.
     */
    @Composable
    fun Content() {
        // Only this package gets the primaryContainer background, the onPrimaryContainer text
        // colors and the extra icon button.
        val isSpecial = packageName == "dev.talbera.atvtoolsserver"

        // Both flags must be true. For example, running but disabled counts as disconnected, which
        // dims the icon and turns off the row click.
        val isConnected = connectionState.value.isRunning && connectionState.value.isEnabled

        // The click lambda is remembered per scope, so a new CoroutineScope builds a new
        // LaunchActionLambda. While disconnected, the click is disabled entirely.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(
                    color = if (isSpecial) MaterialTheme.colorScheme.primaryContainer else Color.Transparent,
                    shape = RectangleShape
                )
                .clickable(
                    enabled = isConnected,
                    onClick = remember(scope) { LaunchActionLambda(scope, 10) }
                )
                .defaultMinSize(minHeight = 48.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon fades to 0.38 alpha when disconnected and is fully opaque otherwise.
            AsyncImage(
                model = icon,
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .size(29.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .alpha(if (isConnected) 1.0f else 0.38f)
            )

            // Weight 1 lets the text column take whatever width the icon and trailing buttons
            // leave.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 4.dp, end = 8.dp, bottom = 4.dp)
            ) {
                // Disconnected is checked before the special package, so a disconnected special
                // row still uses onSurfaceVariant like any other row.
                Text(
                    text = context.getString(R.string.section_name_status),
                    color = if (!isConnected) MaterialTheme.colorScheme.onSurfaceVariant else if (isSpecial) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium
                )

                // This uses the same three-way choice as the title at reduced alpha, except that
                // the ordinary connected case uses primary at 0.8 instead of onSurface.
                Text(
                    text = context.getString(R.string.hit_card_to_apply_changes),
                    color = if (!isConnected) MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f) else if (isSpecial) MaterialTheme.colorScheme.onPrimaryContainer.copy(
                        alpha = 0.7f
                    ) else MaterialTheme.colorScheme.primary.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.labelSmall
                )
            }

            // While hiddenState is true, no trailing control is shown, not even the icon button.
            if (!hiddenState.value) {
                // When installed and current, a button appears only if not running. When not
                // installed or an update is available, the else button appears. For example,
                // installed, current and running shows no button here.
                if (connectionState.value.isInstalled && !connectionState.value.isUpdateAvailable) {
                    if (!connectionState.value.isRunning) {
                        // The launcher is keyed only on scope and keys, so the state objects
                        // captured at first creation stay in use even if different ones are later
                        // passed in.
                        val onScan = remember(scope, keys) {
                            // This variant gets readyState as its busy flag and continuation 1.
                            // Both variants receive powerOffState as dismissAction.
                            ScanLauncher(
                                scope = scope,
                                busyState = readyState,
                                keys = keys,
                                connectionState = connectionState,
                                errorState = errorState,
                                successState = successState,
                                retryState = retryState,
                                dialogState = dialogState,
                                shownState = shownState,
                                pendingState = pendingState,
                                hiddenState = hiddenState,
                                dismissAction = powerOffState,
                                continuation = 1
                            )
                        }

                        // The button is disabled while readyState is true, the same flag the
                        // launcher above uses as busyState and the content receives as
                        // dismissAction.
                        Button(
                            onClick = onScan,
                            enabled = !readyState.value,
                            content = ComposableContent(
                                status = 5,
                                context = context,
                                dismissAction = readyState
                            )
                        )
                    }

                } else {
                    // This follows the same remember rule as above, but uses busyState and
                    // continuation 0.
                    val onDisconnect = remember(scope, keys) {
                        ScanLauncher(
                            scope = scope,
                            busyState = busyState,
                            keys = keys,
                            connectionState = connectionState,
                            errorState = errorState,
                            successState = successState,
                            retryState = retryState,
                            dialogState = dialogState,
                            shownState = shownState,
                            pendingState = pendingState,
                            hiddenState = hiddenState,
                            dismissAction = powerOffState,
                            continuation = 0
                        )
                    }
                    // Enablement follows busyState, the flag shared by this button's launcher and
                    // its content.
                    Button(
                        onClick = onDisconnect,
                        enabled = !busyState.value,
                        content = StatusTextContent2(
                            context = context,
                            dismissAction = busyState,
                            connectionState = connectionState,
                            status = 1
                        )
                    )
                }
                // Shown only for the special package, and only while pendingState is false.
                if (isSpecial && !pendingState.value && !hiddenState.value) {
                    // Remembered without keys, so the first action created at this position keeps
                    // its dismissAction for as long as it stays in composition.
                    val onPower = remember { StateResetAction(17, dismissAction) }
                    IconButton(
                        onClick = onPower,
                        content = MessageLambda(context, status = 2)
                    )
                }
            }
        }
    }
}
