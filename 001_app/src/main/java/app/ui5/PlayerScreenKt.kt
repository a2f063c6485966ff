/*
 * Renders the media player for a remote playback session in three forms: a compact bar card, a
 * full portrait layout and a full landscape layout, all fed by the flows of one PlaybackViewModel.
 * PlayerBackdrop owns the panel. While collapsed it shows the compact card, it always hosts the
 * full layout inside PlayerSheet, and it opens the panel only when RemoteClient reports at least
 * one session. Inside PlayerContent, a local slider position runs ahead of the reported position
 * by wall-clock time and is frozen while the user drags. Loaded artwork and icons are cached as
 * bitmaps so they stay visible as placeholders while the next image loads. VolumeSlider,
 * formatTime and rememberIconPainter are shared helpers for these layouts.
 */
package app.ui5

import android.content.res.Configuration
import android.view.KeyEvent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.components.PulseIndicator
import app.dialogs.NoSessionsDialog
import app.audiostream.RemoteClient
import dev.talbera.atvtools.adb.AdbConnection2
import app.settings.playerSettingsStore
import coil.compose.AsyncImage
import dev.talbera.atvtools.App
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.roundToInt

/** Track drawn under the seek slider: the played part in the primary color, the rest dimmed. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArtworkBackground(sliderState: SliderState) {
    val activeColor = MaterialTheme.colorScheme.primary
    val inactiveColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.28f)
    Canvas(Modifier.fillMaxWidth(1f).height(28.dp)) {
        val range = sliderState.valueRange
        val span = range.endInclusive - range.start
        // The played fraction is the value's offset into the range divided by the range's length,
        // clamped to 0..1. For example, range 0..200000 and value 50000 give 0.25. An empty or
        // inverted range gives 0, so there is no division by zero.
        val fraction = if (span > 0f) ((sliderState.value - range.start) / span).coerceIn(0f, 1f) else 0f
        val y = size.height / 2
        // The full-width inactive line is drawn first and the active line over it. The stroke
        // width equals the canvas height, so each line fills the 28 dp band, and the round caps
        // give rounded ends.
        drawLine(inactiveColor, Offset(0f, y), Offset(size.width, y), strokeWidth = size.height, cap = StrokeCap.Round)
        drawLine(activeColor, Offset(0f, y), Offset(size.width * fraction, y), strokeWidth = size.height, cap = StrokeCap.Round)
    }
}

/**
 * Builds one player layout from the view model's flows. It is the compact bar when fullScreen is
 * false, otherwise a portrait or landscape layout chosen from the current configuration.
 * showControls swaps the large artwork's placeholder icon and shows the D-pad overlay on top of
 * it.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun PlayerContent(
    viewModel: PlaybackViewModel,
    fullScreen: Boolean,
    panelState: PlayerUiState,
    showControls: Boolean = false
) {
    val title = viewModel.titleFlow.collectAsState()
    val artist = viewModel.subtitleFlow.collectAsState()
    val isPlaying by viewModel.isPlayingFlow.collectAsState()
    val position by viewModel.positionFlow.collectAsState()
    val positionUpdatedAt by viewModel.positionUpdatedAt.collectAsState()
    val duration by viewModel.durationFlow.collectAsState()
    val isLive by viewModel.liveStreamFlow.collectAsState()
    val volume by viewModel.volumeFlow.collectAsState()
    val maxVolume = viewModel.maxVolume
    // The displayed playback position in milliseconds. It is kept apart from position so it can be
    // extrapolated between updates and moved freely while the user drags.
    var sliderPosition by remember { mutableFloatStateOf(position.toFloat()) }
    // True from the first onValueChange of a slider drag until onValueChangeFinished. While it is
    // set, both position effects leave sliderPosition alone.
    var isSeeking by remember { mutableStateOf(false) }
    // The last artwork and source icon that loaded, kept as bitmaps so they can serve as
    // placeholders while a new URL loads, avoiding a blank frame between tracks.
    val artworkBitmap = remember { mutableStateOf<ImageBitmap?>(null) }
    val iconBitmap = remember { mutableStateOf<ImageBitmap?>(null) }
    val interactionSource = remember { MutableInteractionSource() }
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    val artworkUrl = viewModel.coverUrlFlow.collectAsState()
    val sourceIconUrl = viewModel.iconUrlFlow.collectAsState()
    // The artwork URL with an empty string treated as no artwork. This is what decides between
    // cover art and the source icon in the compact bar.
    val displayedArtworkUrl = remember { mutableStateOf<String?>(null) }
    var useSourceIcon by remember { mutableStateOf(true) }

    // Runs again only when the artwork URL changes. The source icon is used only in the compact
    // bar, and only when there is no artwork to show.
    LaunchedEffect(artworkUrl.value) {
        displayedArtworkUrl.value = artworkUrl.value?.takeIf { it.isNotEmpty() }
        useSourceIcon = !fullScreen && displayedArtworkUrl.value == null
    }
    // Advances the slider between position updates while playing.
    LaunchedEffect(title.value, isPlaying, isSeeking, positionUpdatedAt, position) {
        while (isPlaying && !isSeeking) {
            // Adds the time since the last position report to the reported position. For example,
            // position 60000 reported 2500 ms ago shows 62500. The loop ends when any key changes,
            // such as a pause, a new report or a drag start, and the effect then restarts with
            // fresh values.
            sliderPosition = (position + System.currentTimeMillis() - positionUpdatedAt).toFloat()
            delay(1000)
        }
    }
    // Snaps the slider to each newly reported position and, when a drag ends, back to the last
    // reported one, but never while a drag is in progress.
    LaunchedEffect(position, isSeeking) {
        if (!isSeeking) {
            sliderPosition = position.toFloat()
        }
    }

    // Compact bar: thumbnail, one-line title, play/pause and next.
    if (!fullScreen) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(Modifier.size(48.dp).aspectRatio(1f), contentAlignment = Alignment.Center) {
                // Shows the source's icon when the track has no artwork; otherwise it tries the
                // artwork URL.
                if (displayedArtworkUrl.value == null && useSourceIcon) {
                    // Placeholder and error both reuse the last loaded icon bitmap if there is
                    // one, and otherwise a painted Apps icon.
                    val placeholder = iconBitmap.value?.let { BitmapPainter(it) }
                        ?: rememberIconPainter(
                            Icons.Filled.Apps,
                            MaterialTheme.colorScheme.secondaryContainer,
                            MaterialTheme.colorScheme.secondary
                        )
                    val error = iconBitmap.value?.let { BitmapPainter(it) }
                        ?: rememberIconPainter(
                            Icons.Filled.Apps,
                            MaterialTheme.colorScheme.secondaryContainer,
                            MaterialTheme.colorScheme.secondary
                        )
                    // A successful load stores the drawable as a bitmap in iconBitmap, so the next
                    // recomposition uses it as the placeholder.
                    AsyncImage(
                        model = sourceIconUrl.value,
                        contentDescription = "Artwork",
                        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)),
                        placeholder = placeholder,
                        error = error,
                        onSuccess = { iconBitmap.value = it.result.drawable.toBitmap().asImageBitmap() },
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // Same caching pattern as the icon branch, but for cover art, with a MusicNote
                    // fallback painter.
                    val placeholder = artworkBitmap.value?.let { BitmapPainter(it) }
                        ?: rememberIconPainter(
                            Icons.Filled.MusicNote,
                            MaterialTheme.colorScheme.secondaryContainer,
                            MaterialTheme.colorScheme.onPrimaryContainer
                        )
                    val error = artworkBitmap.value?.let { BitmapPainter(it) }
                        ?: rememberIconPainter(
                            Icons.Filled.MusicNote,
                            MaterialTheme.colorScheme.secondaryContainer,
                            MaterialTheme.colorScheme.onPrimaryContainer
                        )
                    AsyncImage(
                        model = displayedArtworkUrl.value,
                        contentDescription = "Artwork",
                        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)),
                        placeholder = placeholder,
                        error = error,
                        onSuccess = { artworkBitmap.value = it.result.drawable.toBitmap().asImageBitmap() },
                        contentScale = ContentScale.Crop
                    )
                }
            }
            Spacer(Modifier.width(8.dp))
            Column(
                modifier = Modifier.weight(1f).padding(horizontal = 4.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title.value,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                FilledIconButton(
                    onClick = { viewModel.togglePlayPause() },
                    modifier = Modifier.size(36.dp),
                    shape = RoundedCornerShape(8.dp)
                ) {
                    Icon(if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow, contentDescription = null)
                }
                IconButton(
                    onClick = { viewModel.skipNext() },
                    modifier = Modifier.size(36.dp)
                ) {
                    Icon(Icons.Filled.SkipNext, contentDescription = null)
                }
            }
        }
    } else if (!isLandscape) {
        // Portrait full-screen layout, stacked top to bottom: artwork, title row, seek slider,
        // time labels, transport buttons, and the volume slider pinned to the bottom.
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // Keying on showControls discards ArtworkImage's remembered state when the overlay
                // toggles, so its placeholder is rebuilt with or without the music note.
                key(showControls) {
                    ArtworkImage(
                        artworkUrl.value,
                        artworkBitmap.value,
                        Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(16.dp)),
                        { artworkBitmap.value = it },
                        showControls
                    )
                }
                // Drawn after the artwork in the same Box, with the same size and clip, so it sits
                // exactly on top of the image.
                ArtworkControlsOverlay(
                    showControls,
                    Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(16.dp))
                )
            }
            Spacer(Modifier.height(16.dp))
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Column(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = title.value,
                        modifier = Modifier.basicMarquee(),
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleLarge
                    )
                    // The artist line takes its color from the provided LocalContentColor. A null
                    // subtitle shows as an empty line, so the layout height stays the same.
                    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onPrimaryContainer) {
                        Text(text = artist.value.orEmpty(), maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                }
                // Source icon beside the title, using the same bitmap cache and Apps fallback as
                // the compact bar.
                val placeholder = iconBitmap.value?.let { BitmapPainter(it) }
                    ?: rememberIconPainter(
                        Icons.Filled.Apps,
                        MaterialTheme.colorScheme.secondaryContainer,
                        MaterialTheme.colorScheme.secondary
                    )
                val error = iconBitmap.value?.let { BitmapPainter(it) }
                    ?: rememberIconPainter(
                        Icons.Filled.Apps,
                        MaterialTheme.colorScheme.secondaryContainer,
                        MaterialTheme.colorScheme.secondary
                    )
                AsyncImage(
                    model = sourceIconUrl.value,
                    contentDescription = "Artwork",
                    modifier = Modifier.size(48.dp).clip(RoundedCornerShape(4.dp)),
                    placeholder = placeholder,
                    error = error,
                    onSuccess = { iconBitmap.value = it.result.drawable.toBitmap().asImageBitmap() },
                    contentScale = ContentScale.Fit
                )
            }
            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The value is clamped into 0..duration, and the range's upper end is at least 1
                // so the range is never empty when the duration is 0. Dragging sets isSeeking,
                // which stops the ticking effect, and releasing sends a single seekTo with the
                // position truncated to whole milliseconds. The thumb shares the slider's
                // interaction source so it reacts to press and drag.
                Slider(
                    value = sliderPosition.coerceIn(0.0f, duration.toFloat()),
                    onValueChange = {
                        sliderPosition = it
                        isSeeking = true
                    },
                    modifier = Modifier.weight(1f),
                    enabled = !isLive,
                    onValueChangeFinished = {
                        viewModel.seekTo(sliderPosition.toLong())
                        isSeeking = false
                    },
                    interactionSource = interactionSource,
                    thumb = { SliderDefaults.Thumb(interactionSource = interactionSource) },
                    track = { ArtworkBackground(it) },
                    valueRange = 0.0f..max(1.0f, duration.toFloat())
                )
            }
            // The left label follows sliderPosition, so during a drag it shows the target time
            // rather than the playing time.
            if (!isLive) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(formatTime(sliderPosition.toLong()), style = MaterialTheme.typography.labelMedium)
                    Spacer(Modifier.weight(1f))
                    Text(formatTime(duration), style = MaterialTheme.typography.labelMedium)
                }
            } else {
                // For live streams the time labels give way to a right-aligned LIVE tag, and the
                // slider above is disabled.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(Modifier.weight(1f))
                    Text(
                        "LIVE",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
            // Transport row. The 10-second seek buttons and their spacers are left out for live
            // streams, so the remaining buttons keep even 12 dp gaps.
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = { viewModel.previous() }) {
                    Icon(Icons.Filled.SkipPrevious, contentDescription = null)
                }
                Spacer(Modifier.width(12.dp))
                if (!isLive) {
                    IconButton(onClick = { viewModel.seekBackward() }) {
                        Icon(Icons.Filled.Replay10, contentDescription = null)
                    }
                    Spacer(Modifier.width(12.dp))
                }
                FilledIconButton(
                    onClick = { viewModel.togglePlayPause() },
                    modifier = Modifier.size(72.dp),
                    shape = RoundedCornerShape(24.dp)
                ) {
                    Icon(if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow, contentDescription = null)
                }
                if (!isLive) {
                    Spacer(Modifier.width(12.dp))
                    IconButton(onClick = { viewModel.seekForward() }) {
                        Icon(Icons.Filled.Forward10, contentDescription = null)
                    }
                }
                Spacer(Modifier.width(12.dp))
                IconButton(onClick = { viewModel.skipNext() }) {
                    Icon(Icons.Filled.SkipNext, contentDescription = null)
                }
            }
            // The weighted spacer takes all leftover height in the full-size column, pushing the
            // volume slider to the bottom edge.
            Spacer(Modifier.weight(1f))
            // The volume range runs from 0 to the view model's maxVolume. Changes go straight to
            // setVolume as whole numbers.
            VolumeSlider(
                volume,
                0.0f..maxVolume.toFloat(),
                { viewModel.setVolume(it) },
                Modifier
            )
        }
    } else {
        // Landscape layout: a collapse button column, then artwork at 45% and controls at 55% of
        // the remaining width, with a settings button layered at the top-right corner.
        Box(Modifier.fillMaxWidth()) {
            // Intrinsic min height makes the row as tall as its tallest child, so the collapse
            // column's fillMaxHeight has a bounded height to fill.
            Row(
                modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.padding(top = 8.dp).fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // In landscape the panel is closed with this button. PlayerBackdrop also
                    // collapses it on back.
                    IconButton(onClick = { panelState.collapse() }) {
                        Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null)
                    }
                }
                Column(
                    modifier = Modifier.padding(start = 8.dp, top = 24.dp, end = 8.dp).weight(0.45f).fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        key(showControls) {
                            ArtworkImage(
                                artworkUrl.value,
                                artworkBitmap.value,
                                Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(16.dp)),
                                { artworkBitmap.value = it },
                                showControls
                            )
                        }
                        ArtworkControlsOverlay(
                            showControls,
                            Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(16.dp))
                        )
                    }
                }
                // Same title, slider, label and transport logic as the portrait branch. It shares
                // the one sliderPosition, isSeeking and interactionSource, which is fine because
                // only one branch is composed at a time.
                Column(
                    modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp).weight(0.55f).fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = title.value,
                        modifier = Modifier.basicMarquee(),
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleLarge
                    )
                    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onPrimaryContainer) {
                        Text(text = artist.value.orEmpty(), maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                    Spacer(Modifier.height(16.dp))
                    Slider(
                        value = sliderPosition.coerceIn(0.0f, duration.toFloat()),
                        onValueChange = {
                            sliderPosition = it
                            isSeeking = true
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !isLive,
                        onValueChangeFinished = {
                            viewModel.seekTo(sliderPosition.toLong())
                            isSeeking = false
                        },
                        interactionSource = interactionSource,
                        thumb = { SliderDefaults.Thumb(interactionSource = interactionSource) },
                        track = { ArtworkBackground(it) },
                        valueRange = 0.0f..max(1.0f, duration.toFloat())
                    )
                    if (!isLive) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(formatTime(sliderPosition.toLong()), style = MaterialTheme.typography.labelMedium)
                            Spacer(Modifier.weight(1f))
                            Text(formatTime(duration), style = MaterialTheme.typography.labelMedium)
                        }
                    } else {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Spacer(Modifier.weight(1f))
                            Text(
                                "LIVE",
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.labelMedium
                            )
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        IconButton(onClick = { viewModel.previous() }) {
                            Icon(Icons.Filled.SkipPrevious, contentDescription = null)
                        }
                        Spacer(Modifier.width(12.dp))
                        if (!isLive) {
                            IconButton(onClick = { viewModel.seekBackward() }) {
                                Icon(Icons.Filled.Replay10, contentDescription = null)
                            }
                            Spacer(Modifier.width(12.dp))
                        }
                        FilledIconButton(
                            onClick = { viewModel.togglePlayPause() },
                            modifier = Modifier.size(72.dp),
                            shape = RoundedCornerShape(24.dp)
                        ) {
                            Icon(if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow, contentDescription = null)
                        }
                        if (!isLive) {
                            Spacer(Modifier.width(12.dp))
                            IconButton(onClick = { viewModel.seekForward() }) {
                                Icon(Icons.Filled.Forward10, contentDescription = null)
                            }
                        }
                        Spacer(Modifier.width(12.dp))
                        IconButton(onClick = { viewModel.skipNext() }) {
                            Icon(Icons.Filled.SkipNext, contentDescription = null)
                        }
                    }
                    Spacer(Modifier.weight(1f))
                    VolumeSlider(
                        volume,
                        0.0f..maxVolume.toFloat(),
                        { viewModel.setVolume(it) },
                        Modifier.fillMaxWidth()
                    )
                }
            }
            // Settings are read from the DataStore and mapped to PlayerUiSettings. Until the first
            // value arrives, the defaults from PlayerUiSettings() are used.
            Box(Modifier.padding(top = 8.dp, end = 8.dp).align(Alignment.TopEnd)) {
                val settings by playerSettingsStore.dataStore(App.context).data
                    .map { playerSettingsStore.toSettings(it) }
                    .collectAsState(initial = PlayerUiSettings())
                val scope = rememberCoroutineScope()
                var showSettingsMenu by remember { mutableStateOf(false) }
                IconButton(onClick = { showSettingsMenu = true }) {
                    Icon(Icons.Filled.Settings, contentDescription = null)
                }
                DropdownMenu(
                    expanded = showSettingsMenu,
                    onDismissRequest = { showSettingsMenu = false }
                ) {
                    // The menu gets a coroutine scope tied to this composition and a callback that
                    // closes the dropdown.
                    PlayerSettingsMenu(scope, settings) { showSettingsMenu = false }
                }
            }
        }
    }
}

/**
 * Hosts the player in two states. While collapsed, a bottom card with the compact player opens the
 * panel on tap or on an upward drag. PlayerSheet always holds the full player, with the background
 * color animated by expansion state. The card's measured height is passed up through
 * onHeightChanged.
 */
@Composable
fun PlayerBackdrop(panelState: PlayerUiState, viewModel: PlaybackViewModel, onHeightChanged: (Dp) -> Unit) {
    // The list of active remote sessions, collected only while the lifecycle is active. When it is
    // empty, the card opens a dialog instead of the panel.
    val sessions by RemoteClient.instance.sessions
        .collectAsStateWithLifecycle(lifecycleOwner = LocalLifecycleOwner.current)
    val showNoSessionsDialog = remember { mutableStateOf(false) }
    val hasSessions = sessions.isNotEmpty()
    // This lambda is created anew on each recomposition and captures the hasSessions value of that
    // pass.
    val onCardClick: () -> Unit = {
        if (hasSessions) {
            panelState.expand()
        } else {
            showNoSessionsDialog.value = true
        }
    }
    val density = LocalDensity.current
    // The card's measured height in dp. It starts at 0.dp, and that value is reported once before
    // the first measurement arrives.
    var cardHeight by remember { mutableStateOf(0.dp) }
    val orientation = LocalConfiguration.current.orientation
    var dragOffset by remember { mutableStateOf(0.dp) }
    val dragStartTime = remember { mutableLongStateOf(0L) }
    var dragDistance by remember { mutableFloatStateOf(0.0f) }
    // Reports the card height on first composition and again each time the measured height
    // changes.
    LaunchedEffect(cardHeight) {
        onHeightChanged(cardHeight)
    }
    // The sheet background fades over 300 ms from transparent to surfaceContainerHigh as the panel
    // expands, and back when it collapses.
    val backgroundColor by animateColorAsState(
        targetValue = if (panelState.isExpanded) MaterialTheme.colorScheme.surfaceContainerHigh else Color.Transparent,
        animationSpec = tween(300),
        label = "background_color_animation"
    )
    // Only showArtworkControls is used here, to decide whether the full player shows the D-pad
    // overlay.
    val settings by playerSettingsStore.dataStore(App.context).data
        .map { playerSettingsStore.toSettings(it) }
        .collectAsState(initial = PlayerUiSettings())
    // Back is intercepted only while expanded and collapses the panel. While collapsed, back
    // passes through to other handlers.
    BackHandler(enabled = panelState.isExpanded) {
        panelState.collapse()
    }
    if (!panelState.isExpanded) {
        Box(Modifier.fillMaxSize()) {
            // The gesture block is keyed on hasSessions so it restarts, and picks up a fresh
            // onCardClick, whenever sessions appear or disappear. Otherwise a drag would keep
            // using the stale closure.
            Card(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(8.dp)
                    .align(Alignment.BottomCenter)
                    .pointerInput(hasSessions) {
                        // A drag in the orientation's swipe direction opens the player.
                        detectVerticalDragGestures(
                            onDragStart = {
                                dragStartTime.longValue = System.currentTimeMillis()
                                dragDistance = 0.0f
                            },
                            onDragEnd = {
                                if (orientation != Configuration.ORIENTATION_UNDEFINED && dragDistance < 0.0f) {
                                    // Any net upward drag counts, however short, because upward
                                    // movement gives a negative total. For example, moving up 120
                                    // px and down 20 px leaves -100 and opens the panel.
                                    onCardClick()
                                }
                                dragOffset = 0.dp
                            },
                            onVerticalDrag = { change, dragAmount ->
                                change.consume()
                                dragDistance += dragAmount
                                dragOffset = with(density) { dragDistance.toDp() }
                            }
                        )
                    }
                    .clickable { onCardClick() }
                    .onSizeChanged { cardHeight = with(density) { it.height.toDp() } },
                shape = RoundedCornerShape(24.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHighest),
                elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
            ) {
                // The collapsed card uses the compact layout. The panelState is passed through but
                // is not used by the compact branch.
                PlayerContent(viewModel, false, panelState)
            }
        }
    }
    // The sheet is composed whether or not the panel is expanded, and its content always uses the
    // full layout.
    PlayerSheet(panelState, Modifier, backgroundColor, {}) {
        PlayerContent(viewModel, true, panelState, settings.showArtworkControls)
    }
    // The dialog stays up until its dismiss callback clears the flag.
    if (showNoSessionsDialog.value) {
        NoSessionsDialog { showNoSessionsDialog.value = false }
    }
}

/**
 * When visible, draws left and right buttons that send D-pad key events over ADB, with a
 * translucent circle holding a PulseIndicator between them. When not visible, it draws nothing.
 */
@Composable
fun ArtworkControlsOverlay(visible: Boolean, modifier: Modifier) {
    val scope = rememberCoroutineScope()
    if (visible) {
        Box(modifier, contentAlignment = Alignment.Center) {
            Row(
                modifier = Modifier.fillMaxWidth(1f).padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The key is sent from a coroutine in this composition's scope, so the launched
                // send is cancelled if the overlay leaves composition.
                IconButton(
                    onClick = { scope.launch { AdbConnection2.sendKey(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.ACTION_MULTIPLE) } },
                    modifier = Modifier.size(48.dp).background(Color.Black.copy(alpha = 0.2f), CircleShape)
                ) {
                    Icon(Icons.Filled.KeyboardArrowLeft, contentDescription = null)
                }
                // A 160 dp circle at 20% black, a backdrop for the pulse indicator. The icon
                // buttons use the same tint.
                Box(Modifier.size(160.dp).background(Color.Black.copy(alpha = 0.2f), CircleShape)) {
                    PulseIndicator(
                        Modifier.fillMaxSize(),
                        Color.Transparent,
                        Color.White.copy(alpha = 0.9f),
                        Color.White.copy(alpha = 0.9f),
                        false,
                        3.6f
                    )
                }
                IconButton(
                    onClick = { scope.launch { AdbConnection2.sendKey(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_MULTIPLE) } },
                    modifier = Modifier.size(48.dp).background(Color.Black.copy(alpha = 0.2f), CircleShape)
                ) {
                    Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null)
                }
            }
        }
    }
}

/**
 * Loads artwork into the given modifier's bounds. The cached bitmap, or an icon painter, serves as
 * both placeholder and error image, and each successful load is handed back through
 * onArtworkLoaded for caching by the caller.
 */
@Composable
fun ArtworkImage(
    url: String?,
    cachedBitmap: ImageBitmap?,
    modifier: Modifier,
    onArtworkLoaded: (ImageBitmap) -> Unit,
    showControls: Boolean
) {
    // With no cached bitmap, the fallback has a music note only when the controls overlay is
    // hidden. With the overlay shown, passing null gives a plain background so the note does not
    // show through the buttons.
    val painter = cachedBitmap?.let { BitmapPainter(it) }
        ?: rememberIconPainter(
            if (!showControls) Icons.Filled.MusicNote else null,
            MaterialTheme.colorScheme.surfaceVariant,
            MaterialTheme.colorScheme.onSurfaceVariant
        )
    // Fit scaling keeps the whole image visible inside the square, unlike the compact thumbnail's
    // Crop.
    AsyncImage(
        model = url,
        contentDescription = "Artwork",
        modifier = modifier,
        placeholder = painter,
        error = painter,
        onSuccess = { onArtworkLoaded(it.result.drawable.toBitmap().asImageBitmap()) },
        contentScale = ContentScale.Fit
    )
}

/**
 * A full-width pill showing volume as a filled fraction plus a number. A tap sets the volume
 * directly from the x position, and a horizontal drag is applied once when it ends. A focus border
 * makes it usable with keys.
 */
@Composable
fun VolumeSlider(
    volume: Int,
    range: ClosedFloatingPointRange<Float>,
    onVolumeChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    height: Dp = 48.dp,
    cornerRadius: Dp = 28.dp,
    step: Int = 1,
    enabled: Boolean = true
) {
    val trackColor = MaterialTheme.colorScheme.secondaryContainer
    val fillColor = MaterialTheme.colorScheme.secondary.copy(alpha = 0.3f)
    val contentColor = MaterialTheme.colorScheme.secondary
    // Starts at 1 rather than 0 so the pixel-to-volume divisions cannot divide by zero before the
    // first size callback.
    var widthPx by remember { mutableStateOf(1) }
    val shape = RoundedCornerShape(cornerRadius)
    var isFocused by remember { mutableStateOf(false) }
    // Seeded from volume when each drag starts. Drags change this local copy, and it is
    // reported to the caller, rounded to an Int, only when the drag stops.
    var currentVolume by remember { mutableStateOf(volume.toFloat()) }
    // rememberDraggableState keeps calling the newest version of this lambda, so it reads the
    // current enabled and range values.
    val draggableState = rememberDraggableState { delta ->
        if (enabled) {
            val span = range.endInclusive - range.start
            // Converts the pixel delta into volume units across the track width. For example,
            // width 300 px, range 0..15 and delta 20 px add 1.0. The result is clamped to the
            // range and kept fractional, so small deltas add up.
            val newValue = currentVolume + delta / widthPx * span
            currentVolume = newValue.coerceIn(range.start, range.endInclusive)
        }
    }
    val interactionSource = remember { MutableInteractionSource() }
    // Modifier order matters here. The clip comes before the background so the track gets rounded
    // corners, and onFocusChanged comes before focusable so it observes that focusable's focus
    // state.
    Box(
        modifier = modifier
            .height(height)
            .fillMaxWidth(1f)
            .clip(shape)
            .background(trackColor, RectangleShape)
            .onSizeChanged { widthPx = it.width }
            .semantics(mergeDescendants = true) { stateDescription = volume.toString() }
            .pointerInput(enabled) {
                // Each tap reports a value at once. For example, width 300 px, tap at x 150 and
                // range 0..15 give fraction 0.5, so 7.5, rounded to 8.
                detectTapGestures { offset ->
                    if (enabled) {
                        val fraction = (offset.x / widthPx).coerceIn(0.0f, 1.0f)
                        // Assumes widthPx is current. Taps beyond the edges clamp to the range
                        // ends through the fraction clamp.
                        onVolumeChange((range.start + fraction * (range.endInclusive - range.start)).roundToInt())
                    }
                }
            }
            .draggable(
                state = draggableState,
                orientation = Orientation.Horizontal,
                enabled = enabled,
                interactionSource = interactionSource,
                startDragImmediately = false,
                onDragStarted = { currentVolume = volume.toFloat() },
                onDragStopped = { onVolumeChange(currentVolume.roundToInt()) }
            )
            .onFocusChanged { isFocused = it.isFocused }
            .border(
                if (isFocused) 2.dp else 0.dp,
                if (isFocused) MaterialTheme.colorScheme.primary else Color.Transparent,
                shape
            )
            .focusable(enabled)
    ) {
        // The fill width is volume divided by the range's upper end, so 5 of 15 fills a third. It
        // is drawn from volume, not currentVolume, so it moves only after the caller applies a
        // reported value.
        Box(
            Modifier
                .fillMaxHeight(1f)
                .fillMaxWidth(volume / range.endInclusive)
                .background(fillColor, RectangleShape)
        )
        // The number shown is also the caller's volume, and the same value is exposed to
        // accessibility as the state description.
        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = 18.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.AutoMirrored.Filled.VolumeUp, "Volume up", tint = contentColor)
            Spacer(Modifier.width(8.dp))
            Text(
                volume.toString(),
                color = contentColor,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Medium)
            )
        }
    }
}

/**
 * Formats milliseconds as minutes:seconds, with the seconds zero-padded. Minutes are not wrapped
 * into hours, so 3725000 ms shows as 62:05. Negative input shows as 0:00.
 */
fun formatTime(millis: Long): String {
    var seconds = millis / 1000
    if (seconds < 0L) {
        seconds = 0L
    }
    // Whole seconds are used, truncated, so 61999 ms shows as 1:01.
    return String.format("%d:%02d", seconds / 60, seconds % 60)
}

/**
 * Returns a placeholder painter with a background color and an optional tinted vector icon. The
 * same instance is reused across recompositions until the icon or a color changes.
 */
@Composable
fun rememberIconPainter(icon: ImageVector?, backgroundColor: Color, tint: Color): IconPlaceholderPainter {
    // rememberVectorPainter is a composable call, so it has to run here rather than inside
    // remember's calculation block. It is skipped entirely when there is no icon.
    val iconPainter = if (icon == null) null else rememberVectorPainter(icon)
    // The vector painter is one of the keys, so a new icon painter also leads to a new
    // placeholder.
    return remember(icon, backgroundColor, tint, iconPainter) {
        IconPlaceholderPainter(backgroundColor, iconPainter, tint)
    }
}
