package app.ui5

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.audiostream.RemoteClient
import app.settings.playerSettingsStore
import dev.talbera.atvtools.R
import dev.talbera.atvtools.App
import dev.talbera.atvtools.api.serverHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The now-playing player's panel: the card at the bottom, or expanded to the sheet. */
class PlayerUiState {
    var isExpanded by mutableStateOf(false)
        private set

    fun expand() { isExpanded = true }

    fun collapse() { isExpanded = false }
}

/** The player's own settings (menu in the expanded player). */
data class PlayerUiSettings(val showArtworkControls: Boolean = false)

/**
 * The now-playing player over [content] (the tools list, kept clear of the card): the TV's media
 * sessions as the server pushes them on the app's 19002 connection, its controls sent back as media
 * commands on it.
 */
@Composable
fun NowPlaying(viewModel: PlaybackViewModel = viewModel(), content: @Composable () -> Unit) {
    val panel = remember { PlayerUiState() }
    var cardHeight by remember { mutableStateOf(0.dp) }
    val client = RemoteClient.instance
    LaunchedEffect(viewModel) {
        viewModel.commandSender = client.commands
        // The server pushes the sessions to each connection when it opens, and every change after.
        launch(Dispatchers.IO) {
            while (true) {
                if (client.stopped) runCatching { client.connect() }
                delay(3000)
            }
        }
        client.sessions.collect {
            viewModel.show(client.state(), withContext(Dispatchers.IO) { App.serverHost }?.let { h -> "$h:15020" })
        }
    }
    Box {
        Box(Modifier.padding(bottom = cardHeight + 16.dp)) { content() }
        PlayerBackdrop(panel, viewModel) { cardHeight = it }
    }
}

/** The expanded player: covers the screen while the panel is expanded. */
@Composable
fun PlayerSheet(state: PlayerUiState, modifier: Modifier, color: Color, header: @Composable () -> Unit, content: @Composable () -> Unit) {
    if (!state.isExpanded) return
    Box(modifier.fillMaxSize().background(color)) {
        Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            header()
            content()
        }
    }
}

@Composable
fun PlayerSettingsMenu(scope: CoroutineScope, settings: PlayerUiSettings, onDismiss: () -> Unit) {
    val context = LocalContext.current
    DropdownMenuItem(
        text = { Text(stringResource(R.string.player_artwork_controls)) },
        leadingIcon = { Checkbox(settings.showArtworkControls, onCheckedChange = null) },
        onClick = {
            scope.launch { playerSettingsStore.setShowArtworkControls(context, !settings.showArtworkControls) }
            onDismiss()
        },
    )
}

/** Placeholder for artwork and app icon: the background colour with the icon (if any) tinted in the middle. */
class IconPlaceholderPainter(private val backgroundColor: Color, private val icon: VectorPainter?, private val tint: Color) : Painter() {
    override val intrinsicSize: Size get() = Size.Unspecified

    override fun DrawScope.onDraw() {
        drawRect(backgroundColor)
        val icon = icon ?: return
        val side = size.minDimension / 2
        translate((size.width - side) / 2, (size.height - side) / 2) {
            with(icon) { draw(Size(side, side), colorFilter = ColorFilter.tint(tint)) }
        }
    }
}
