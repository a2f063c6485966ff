/*
 * Draws one row for the remote service, holding an icon, a label, a status line and at most one
 * action button, all picked from the adb connection state and the fields of uiState. The
 * connection state is collected from the remote client's flow, and that result, together with
 * isPaired and isSelected, gives connectedToDevice. connectedToDevice decides whether the row can
 * be clicked, how opaque the icon is and which colors are used. Each time isConnected changes,
 * refreshRemoteState receives every shared state holder so it can update them. Which button
 * appears (setup, connect, pair or none) follows from isEnabled, isSelected, isConnected and
 * isPaired, and no button shows while sessionVisible is true.
 */
package app.ui7

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import dev.talbera.atvtools.App
import adb.ConnectionState
import kotlinx.coroutines.CoroutineScope

@Composable
fun RemoteScreenContent(
    flavor: String,
    devices: Set<*>,
    scope: CoroutineScope,
    uiState: MutableState<ImeStatus>,
    sessionVisible: MutableState<Boolean>,
    pendingAction: MutableState<Any?>,
    appLabels: MutableState<Map<String, String>>,
    retryState: MutableState<Any?>,
    hintState: MutableState<Any?>,
    pairingState: MutableState<Any?>,
    helpState: MutableState<Any?>,
    reconnectState: MutableState<Any?>,
    appContext: Context,
    onRefresh: () -> Unit,
    canReconnect: Boolean,
    host: String
) {
    // This flavor check only changes colors: the primaryContainer background, and the on-container
    // colors for the label and the status text.
    val isGoogle = flavor == "google_v2"

    val connectionFlow = App.adb.remoteClient?.connection?.connectionStateFlow
    // When there is no remote client or connection, a remembered state holding null is used, so
    // isConnected is false.
    val connectionState = connectionFlow?.collectAsState() ?: remember { mutableStateOf<ConnectionState?>(null) }
    val isConnected = connectionState.value == ConnectionState.CONNECTED
    // All three conditions must hold. For example, a device that is connected and paired but not
    // selected gives false, so the row cannot be clicked and the icon is dimmed.
    val connectedToDevice = isConnected && uiState.value.isPaired && uiState.value.isSelected

    // Keyed on isConnected, so this runs on first composition and again whenever the connection
    // flips either way.
    LaunchedEffect(isConnected) {
        refreshRemoteState(
            sessionVisible,
            pendingAction,
            uiState,
            appLabels,
            retryState,
            hintState,
            pairingState,
            helpState,
            reconnectState,
            devices,
            isConnected,
        )
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(if (isGoogle) MaterialTheme.colorScheme.primaryContainer else Color.Transparent)
            .clickable(enabled = connectedToDevice) { launchRemoteService(scope) }
            .defaultMinSize(minHeight = 48.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The device serves the remote service's icon on port 15020
        val iconRequest = ImageRequest.Builder(appContext)
            .data("http://" + host + ":15020/icon?packageName=com.google.android.tv.remote.service")
            .crossfade(true)
            .build()
        // Placeholder and error use the same drawable, so a failed load shows the same image as a
        // load still in progress.
        AsyncImage(
            model = iconRequest,
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .size(29.dp)
                .clip(RoundedCornerShape(6.dp))
                .alpha(if (connectedToDevice) 1f else 0.38f),
            placeholder = painterResource(2131230854),
            error = painterResource(2131230854),
        )

        Column(modifier = Modifier.weight(1f).padding(top = 4.dp, end = 8.dp, bottom = 4.dp)) {
            // Without a loaded label, the text after the last dot of the package name is shown,
            // which is "service".
            val label = appLabels.value["com.google.android.tv.remote.service"]
                ?: "com.google.android.tv.remote.service".substringAfterLast(".")
            Text(
                text = label,
                color = when {
                    // The disconnected case is checked first, so the dim color wins over the
                    // flavor's container color.
                    !connectedToDevice -> MaterialTheme.colorScheme.onSurfaceVariant
                    isGoogle -> MaterialTheme.colorScheme.onPrimaryContainer
                    else -> MaterialTheme.colorScheme.onSurface
                },
                style = MaterialTheme.typography.bodyMedium,
            )

            // The first match wins. Not installed comes first. Enabled and selected then splits on
            // connection and pairing. Every other case, for example installed but not selected,
            // falls back to the same string as the fully ready case.
            val statusMsg = when {
                !uiState.value.isInstalled -> appContext.getString(2131821613)
                uiState.value.isEnabled && uiState.value.isSelected -> when {
                    !isConnected -> appContext.getString(2131821745)
                    !uiState.value.isPaired -> appContext.getString(2131820829)
                    else -> appContext.getString(2131821744)
                }
                else -> appContext.getString(2131821744)
            }

            Text(
                text = statusMsg,
                color = when {
                    // Unlike the label, the flavor check comes first here, so google_v2 keeps its
                    // translucent container color even when disconnected.
                    isGoogle -> MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.7f)
                    connectedToDevice -> MaterialTheme.colorScheme.primary
                    else -> MaterialTheme.colorScheme.onSurfaceVariant
                },
                style = MaterialTheme.typography.labelSmall,
            )
        }

        // No action button is drawn while sessionVisible is true.
        if (!sessionVisible.value) {
            if (uiState.value.isEnabled && uiState.value.isSelected) {
                if (!isConnected) {
                    // Each button remembers its own inProgress flag and is disabled while that
                    // flag is true. The flag is passed to both the action and the button content.
                    val inProgress = remember { mutableStateOf(false) }
                    TextButton(
                        onClick = { connectRemote(scope, inProgress, onRefresh, canReconnect, appContext) },
                        enabled = !inProgress.value,
                    ) {
                        ConnectButtonContent(appContext, inProgress)
                    }
                } else if (!uiState.value.isPaired) {
                    val inProgress = remember { mutableStateOf(false) }
                    TextButton(
                        onClick = {
                            pairRemote(scope, inProgress, helpState, pairingState, pendingAction, uiState, appLabels)
                        },
                        enabled = !inProgress.value,
                    ) {
                        PairButtonContent(appContext, inProgress)
                    }
                }
            } else {
                // Reached when the service is not enabled or not selected, so the setup button
                // also appears when it is not installed.
                val inProgress = remember { mutableStateOf(false) }
                TextButton(
                    onClick = { setupRemote(scope, inProgress, uiState, pendingAction, appLabels) },
                    enabled = !inProgress.value,
                ) {
                    SetupButtonContent(appContext, inProgress, uiState)
                }
            }
        }
    }
}
