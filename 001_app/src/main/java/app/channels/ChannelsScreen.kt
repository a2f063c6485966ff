package app.channels

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import dev.talbera.atvtools.R
import dev.talbera.atvtools.channels.loadChannels
import dev.talbera.atvtools.channels.showChannelsMessage

/**
 * Route channels: checks the companion server on the TV (installed, version >= 64, TV listings
 * permission), then lists the TV's home-screen channels to reorder, hide or show, and opens a
 * program on the TV when tapped.
 */
@Composable
fun ChannelsScreen(viewModel: ChannelsViewModel = viewModel()) {
    val uiState = viewModel.uiState.collectAsState()
    val state by uiState
    val snackbar = remember { SnackbarHostState() }
    LaunchedEffect(Unit) { loadChannels(viewModel) }
    LaunchedEffect(state.message) { showChannelsMessage(uiState, snackbar, viewModel) }
    Box(Modifier.fillMaxSize()) {
        when (val view = state.viewState) {
            ConnectionState.CHECKING_INSTALLATION -> Progress(stringResource(R.string.channels_connecting))
            ConnectionState.INSTALLING -> Progress(stringResource(R.string.installing))
            ConnectionState.CONNECTING -> Progress(stringResource(R.string.channels_loading))
            ConnectionState.NEEDS_INSTALLATION -> Prompt(stringResource(R.string.channels_setup_title), stringResource(R.string.channels_setup_message), viewModel, stringResource(R.string.tool_install)) { StartInstallContinuation(viewModel).execute() }
            ConnectionState.NEEDS_UPDATE -> Prompt(stringResource(R.string.channels_update_title), stringResource(R.string.channels_update_message), viewModel, stringResource(R.string.step_update)) { StartInstallContinuation(viewModel).execute() }
            ConnectionState.NEEDS_PERMISSION -> Prompt(stringResource(R.string.channels_permission_title), stringResource(R.string.channels_permission_message), viewModel, stringResource(R.string.channels_grant)) { viewModel.grantListingsPermission() }
            ConnectionState.CONNECTED -> ChannelList(state, viewModel)
            is ErrorState -> Prompt(stringResource(R.string.channels_error), view.message, viewModel)
            ConnectionState.ERROR -> Prompt(stringResource(R.string.channels_error), state.errorMessage ?: "", viewModel)
        }
        SnackbarHost(snackbar, Modifier.align(Alignment.BottomCenter))
    }
}

@Composable
private fun Progress(text: String) {
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        CircularProgressIndicator()
        Spacer(Modifier.size(12.dp))
        Text(text)
    }
}

@Composable
private fun Prompt(title: String, message: String, viewModel: ChannelsViewModel, action: String? = null, onAction: () -> Unit = {}) {
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, style = MaterialTheme.typography.titleLarge)
        Spacer(Modifier.size(8.dp))
        Text(message)
        Spacer(Modifier.size(16.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            action?.let { Button(onClick = onAction) { Text(it) } }
            OutlinedButton(onClick = { viewModel.start() }) { Text(stringResource(R.string.retry)) }
        }
    }
}

@Composable
private fun ChannelList(state: ChannelsUiState, viewModel: ChannelsViewModel) {
    val visible = state.visibleChannels
    val hidden = state.hiddenChannels
    fun publish(newVisible: List<Channel>, newHidden: List<Channel>) {
        newVisible.forEachIndexed { i, ch -> ch.isVisible = true; ch.displayOrder = i }
        newHidden.forEach { it.isVisible = false }
        viewModel.publishLists(newVisible, newHidden)
    }
    Column(Modifier.fillMaxSize()) {
        if (state.hasPendingChanges) {
            Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { viewModel.save() }) { Text("Save") }
                OutlinedButton(onClick = { viewModel.refreshState() }) { Text("Reset") }
            }
        }
        LazyColumn(Modifier.fillMaxSize()) {
            itemsIndexed(visible, key = { _, ch -> "v" + ch.id }) { index, channel ->
                ChannelRow(channel, viewModel,
                    onUp = if (index > 0) { { publish(visible.toMutableList().apply { add(index - 1, removeAt(index)) }, hidden) } } else null,
                    onDown = if (index < visible.size - 1) { { publish(visible.toMutableList().apply { add(index + 1, removeAt(index)) }, hidden) } } else null,
                    onToggle = { publish(visible - channel, listOf(channel.copy()) + hidden) })
            }
            itemsIndexed(hidden, key = { _, ch -> "h" + ch.id }) { _, channel ->
                ChannelRow(channel, viewModel, null, null, onToggle = { publish(visible + channel.copy(), hidden - channel) })
            }
        }
    }
}

@Composable
private fun ChannelRow(channel: Channel, viewModel: ChannelsViewModel, onUp: (() -> Unit)?, onDown: (() -> Unit)?, onToggle: () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp)) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f).clickable(enabled = channel.appLinkIntentUri.isNotEmpty()) { viewModel.open(channel.appLinkIntentUri) }) {
                Text(channel.displayName.ifEmpty { stringResource(R.string.channel_untitled) }, style = MaterialTheme.typography.titleMedium)
                Text(channel.description ?: stringResource(R.string.channel_no_description), style = MaterialTheme.typography.bodySmall)
                channel.programs.take(3).forEach { program ->
                    Text("• " + (program.title ?: stringResource(R.string.channel_untitled)), style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier.clickable(enabled = program.intentUri != null) { program.intentUri?.let { viewModel.open(it) } })
                }
            }
            onUp?.let { IconButton(onClick = it) { Icon(Icons.Filled.KeyboardArrowUp, contentDescription = "Move up") } }
            onDown?.let { IconButton(onClick = it) { Icon(Icons.Filled.KeyboardArrowDown, contentDescription = "Move down") } }
            IconButton(onClick = onToggle) {
                Icon(if (channel.isVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff, contentDescription = if (channel.isVisible) "Hide" else "Show")
            }
        }
    }
}
