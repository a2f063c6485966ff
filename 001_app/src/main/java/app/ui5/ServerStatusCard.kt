package app.ui5

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import dev.talbera.atvtools.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The companion server's status card at the top of the tools list: installed and new enough, its
 * notification listener enabled, answering its ping; with the install and enable actions while something is missing.
 */
@Composable
fun ServerStatusCard(connection: ConnectionViewModel = viewModel()) {
    val state = connection.state.collectAsStateWithLifecycle().value
    val scope = rememberCoroutineScope()
    val status = when {
        !state.isAppInstalled -> R.string.server_status_missing
        state.needsUpdate -> R.string.server_status_outdated
        !state.hasNotificationPermission -> R.string.server_status_no_listener
        !state.isServerRunning -> R.string.server_status_stopped
        else -> R.string.server_status_running
    }
    // The prompt is for TVs where the check ran (SDK 28 and older): shown while something is missing,
    // then as running.
    if (state.shouldShowNotification || state.isAppInstalled || state.errorMessage != null) Card(Modifier.padding(8.dp).fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Checked again every few seconds (not while an action runs): running only while the server's ping answers,
            // and an install made elsewhere (the channels' prompt) shows.
            LaunchedEffect(connection) {
                while (true) {
                    delay(5_000)
                    val now = connection.state.value
                    if (!now.isInstalling && !now.isGrantingPermission) connection.updateState()
                }
            }
            Text(stringResource(R.string.server_status_title), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(status))
            state.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            if (state.isInstalling || state.isGrantingPermission) LinearProgressIndicator(Modifier.fillMaxWidth())
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (!state.isAppInstalled || state.needsUpdate) {
                    Button(onClick = { scope.launch(Dispatchers.IO) { serverInstallCoroutine(connection) } }) {
                        Text(stringResource(R.string.server_install))
                    }
                } else if (!state.hasNotificationPermission) {
                    Button(onClick = { scope.launch(Dispatchers.IO) { EnableNotificationListener.run(connection) } }) {
                        Text(stringResource(R.string.server_enable_listener))
                    }
                }
            }
        }
    }
}
