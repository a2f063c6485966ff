/*
 * Renders the screen-recording settings panel and the post-recording preview screen, built from a
 * few shared widgets: a generic dropdown, a labelled slider and a coloured banner.
 * ScreenRecordSettingsPanel keeps a local editable copy of ScreenRecordSettings. Its video and
 * audio sections only build a modified copy and report it through onSettingsChanged. The caller
 * sees the result only through the save callbacks. PlayerPreviewSection first obtains a local file
 * through loadRecordingPreview, then feeds it to a single ExoPlayer, and only then enables its
 * save, share and delete actions. shareVideoFile hands a file to the system share chooser through
 * a FileProvider URI.
 */
package app.player

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.FileProvider
import androidx.datastore.preferences.core.edit
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import app.settings.AppSettings
import dev.talbera.atvtools.App
import dev.talbera.atvtools.BuildConfig
import dev.talbera.atvtools.R
import java.io.File
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Used in legacy mode, this section edits only legacyMaxSize and legacyVideoBitrate; every other
 * field passes through unchanged because each change goes through settings.copy.
 */
@Composable
fun VideoSettingsSection(
    settings: ScreenRecordSettings,
    maxSizeOptions: List<Int>,
    enabled: Boolean,
    onSettingsChanged: (ScreenRecordSettings) -> Unit,
) {
    InfoBanner(stringResource(R.string.video_output_legacy_note), isWarning = false)
    OptionDropdown(
        label = stringResource(R.string.screen_record_option_max_size),
        options = maxSizeOptions,
        selected = settings.legacyMaxSize,
        labelFor = { it.toString() },
        enabled = enabled,
        onSelected = { onSettingsChanged(settings.copy(legacyMaxSize = it)) },
    )
    // The bitrate is stored in bits per second and shown in Mbps. For example, 8_000_000 is shown
    // as 8, and a slider value of 7.6 is stored as 7_600_000. The slider has no steps, so stored
    // values need not be whole Mbps.
    SliderSettingRow(
        label = stringResource(R.string.screen_record_option_bit_rate),
        value = settings.legacyVideoBitrate / 1_000_000f,
        onValueChanged = { onSettingsChanged(settings.copy(legacyVideoBitrate = (it * 1_000_000f).roundToInt())) },
        range = 1f..20f,
        unit = " Mbps",
        enabled = enabled,
    )
}

/**
 * All edits go to the remembered currentSettings copy, and nothing reaches the caller until Save
 * or Start is pressed, so Cancel simply discards them. The copy is remembered without a key, so a
 * new settings argument arriving while the panel stays composed does not replace the edits.
 * onReset is passed straight through and does not touch the local copy here.
 */
@Composable
fun ScreenRecordSettingsPanel(
    settings: ScreenRecordSettings,
    initialShowPreview: Boolean,
    sdkInt: Int?,
    isLegacy: Boolean,
    onDismiss: () -> Unit,
    onSave: (ScreenRecordSettings, Boolean) -> Unit,
    onSaveAndStart: (ScreenRecordSettings, Boolean) -> Unit,
    onReset: () -> Unit,
) {
    var currentSettings by remember { mutableStateOf(settings) }
    var showPreview by remember { mutableStateOf(initialShowPreview) }
    var selectedTab by remember { mutableIntStateOf(0) }
    // The option lists are remembered so the dropdowns get the same list instance on every
    // recomposition.
    val maxSizeOptions = remember { listOf(800, 1024, 1280, 1600, 1920, 2560) }
    // 0 keeps the device's own size
    val legacyMaxSizeOptions = remember { listOf(0, 800, 1024, 1280, 1600, 1920, 2560) }
    val videoCodecOptions = remember { listOf("h264", "h265") }
    // A null sdkInt counts as 0, which turns off both audio flags. For example, sdkInt 31 gives
    // supportsAudio true and supportsMicAudio false, and 33 or more enables both.
    val supportsAudio = (sdkInt ?: 0) >= 30
    val supportsMicAudio = (sdkInt ?: 0) >= 33
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .wrapContentHeight(),
        shape = MaterialTheme.shapes.extraLarge,
        color = MaterialTheme.colorScheme.surface,
        tonalElevation = 6.dp,
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            TabRow(selectedTabIndex = selectedTab) {
                Tab(
                    selected = selectedTab == 0,
                    onClick = { selectedTab = 0 },
                    text = { Text(stringResource(R.string.screen_record_tab_video)) },
                )
                Tab(
                    selected = selectedTab == 1,
                    onClick = { selectedTab = 1 },
                    text = { Text(stringResource(R.string.screen_record_tab_audio)) },
                )
            }
            // Tab 0 shows the video section chosen by isLegacy, and any other index shows the
            // audio section. All sections are always enabled in this panel.
            if (selectedTab == 0) {
                if (isLegacy) {
                    VideoSettingsSection(
                        settings = currentSettings,
                        maxSizeOptions = legacyMaxSizeOptions,
                        enabled = true,
                        onSettingsChanged = { currentSettings = it },
                    )
                } else {
                    BitrateSettingsSection(
                        settings = currentSettings,
                        maxSizeOptions = maxSizeOptions,
                        videoCodecOptions = videoCodecOptions,
                        enabled = true,
                        onSettingsChanged = { currentSettings = it },
                    )
                }
            } else {
                AudioSettingsSection(
                    settings = currentSettings,
                    variantSupportsAudio = supportsAudio,
                    micAudioSupported = supportsMicAudio,
                    enabled = true,
                    onSettingsChanged = { currentSettings = it },
                )
            }
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(text = stringResource(R.string.screen_record_show_preview), modifier = Modifier.weight(1f))
                Switch(checked = showPreview, onCheckedChange = { showPreview = it })
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
            ) {
                TextButton(onClick = onReset) { Text(stringResource(R.string.screen_record_reset)) }
                TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
                // Both Save and Start hand over the same pair: the edited settings and the current
                // state of the preview switch.
                TextButton(onClick = { onSave(currentSettings, showPreview) }) {
                    Text(stringResource(R.string.screen_record_save_settings))
                }
                Button(onClick = { onSaveAndStart(currentSettings, showPreview) }) {
                    Text(stringResource(R.string.screen_record_start))
                }
            }
        }
    }
}

/**
 * A generic read-only dropdown. The text field shows labelFor(selected), and picking an item calls
 * onSelected and then closes the menu. labelFor is composable so callers can resolve string
 * resources. selected does not have to be one of options; it is only displayed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> OptionDropdown(
    label: String,
    options: List<T>,
    selected: T,
    labelFor: @Composable (T) -> String,
    enabled: Boolean,
    onSelected: (T) -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { if (enabled) expanded = it },
    ) {
        OutlinedTextField(
            value = labelFor(selected),
            onValueChange = {},
            readOnly = true,
            enabled = enabled,
            label = { Text(text = label) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            modifier = Modifier
                .menuAnchor()
                .fillMaxWidth(),
        )
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(text = labelFor(option)) },
                    onClick = {
                        onSelected(option)
                        expanded = false
                    },
                )
            }
        }
    }
}

/**
 * Loading, playback and the actions run in a fixed order. The first effect fetches the file, the
 * second prepares the player once previewFile is set, and the buttons stay disabled until both
 * have succeeded. onFinished runs after a successful save or after a delete.
 */
@Composable
fun PlayerPreviewSection(
    videoPath: String,
    isLocal: Boolean,
    fileName: String,
    onFinished: () -> Unit,
) {
    val context = LocalContext.current
    val scope: CoroutineScope = rememberCoroutineScope()
    // When the preference key is absent, the hint defaults to shown. The initial value of true
    // also shows it until the data store emits.
    val hintFlow: Flow<Boolean> = App.dataStore.data.map { it[AppSettings.showRecordPreviewHint] ?: true }
    val showHint by hintFlow.collectAsState(initial = true)
    var isLoading by remember { mutableStateOf(true) }
    var isSaving by remember { mutableStateOf(false) }
    var isReady by remember { mutableStateOf(false) }
    var previewFile by remember { mutableStateOf<File?>(null) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    // One player is created per time this composable enters the composition, and it is released in
    // the DisposableEffect below.
    val player = remember {
        ExoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_OFF
            setHandleAudioBecomingNoisy(true)
            // Passing true as the second argument lets the player manage audio focus for itself.
            setAudioAttributes(
                AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build(),
                true,
            )
        }
    }
    // This effect restarts whenever videoPath or isLocal changes and clears the previous state
    // first. On success isLoading deliberately stays true, because the next effect clears it once
    // the player has been prepared. On failure the error is shown and loading ends here.
    LaunchedEffect(videoPath, isLocal) {
        isLoading = true
        isReady = false
        errorMessage = null
        try {
            previewFile = loadRecordingPreview(context, videoPath, isLocal)
        } catch (e: Exception) {
            errorMessage = e.message
            isLoading = false
        }
    }
    // Keyed on previewFile, so a null file does nothing. isLoading is cleared whether prepare
    // succeeds or throws, but isReady becomes true only on success.
    LaunchedEffect(previewFile) {
        val file = previewFile ?: return@LaunchedEffect
        try {
            player.setMediaItem(MediaItem.fromUri(Uri.fromFile(file)))
            player.prepare()
            isReady = true
        } catch (e: Exception) {
            errorMessage = e.message
        }
        isLoading = false
    }
    // Releasing on dispose frees the player's codecs and audio focus when the preview leaves the
    // screen.
    DisposableEffect(Unit) {
        onDispose { player.release() }
    }

    val colors = MaterialTheme.colorScheme
    // Theme colours are converted to ARGB ints because PlayerView and DefaultTimeBar are classic
    // Views that take int colours.
    val primaryArgb = colors.primary.toArgb()
    val unplayedArgb = colors.onSurfaceVariant.copy(alpha = 0.4f).toArgb()
    val bufferedArgb = colors.onSurfaceVariant.copy(alpha = 0.7f).toArgb()
    val scrimArgb = colors.scrim.toArgb()

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .aspectRatio(16f / 9f)
                .fillMaxWidth()
                .clip(RoundedCornerShape(15))
                .weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            if (previewFile != null) {
                // The factory runs only when the view is created, so the player and the colours
                // captured at that moment stay in use. Later theme changes do not recolour the
                // view.
                AndroidView(
                    factory = { viewContext ->
                        PlayerView(viewContext).apply {
                            this.player = player
                            setShutterBackgroundColor(scrimArgb)
                            // If the player layout has no view with this id, the lookup returns
                            // null and the time bar keeps its default colours.
                            findViewById<DefaultTimeBar>(androidx.media3.ui.R.id.exo_progress)?.apply {
                                setPlayedColor(primaryArgb)
                                setScrubberColor(primaryArgb)
                                setBufferedColor(bufferedArgb)
                                setUnplayedColor(unplayedArgb)
                            }
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
            // The loading overlay is drawn on top of the player view inside the Box, and an error
            // is shown only once loading has finished.
            if (isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colors.scrim.copy(alpha = 0.7f), RectangleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator()
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = stringResource(R.string.loading_preview),
                            color = colors.onSurface,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            } else if (errorMessage != null) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(imageVector = Icons.Filled.Error, contentDescription = null, tint = colors.error)
                    Text(
                        text = "Error: $errorMessage",
                        color = colors.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
        // All three actions share this guard. For example, after a failed prepare isReady stays
        // false, so save, share and delete all remain disabled.
        val actionsEnabled = !isLoading && !isSaving && previewFile != null && isReady
        Button(
            onClick = {
                scope.launch {
                    // The file is read when the button is clicked, not when the lambda is created,
                    // so the current preview file is used.
                    val file = previewFile ?: return@launch
                    isSaving = true
                    try {
                        // onFinished runs only after a successful save. On an exception the
                        // message appears in the error area, and the finally block re-enables the
                        // buttons.
                        saveRecordingToGallery(context, file, fileName)
                        onFinished()
                    } catch (e: Exception) {
                        errorMessage = e.message
                    } finally {
                        isSaving = false
                    }
                }
            },
            enabled = actionsEnabled,
        ) {
            if (isSaving) {
                CircularProgressIndicator(Modifier.size(18.dp), color = colors.onPrimary, strokeWidth = 2.dp)
            } else {
                // For a recording that is already local, the button offers to save a copy;
                // otherwise it offers a plain save.
                Text(stringResource(if (isLocal) R.string.screen_record_save_copy else R.string.screen_record_save))
            }
        }
        Button(
            onClick = { previewFile?.let { shareVideoFile(context, it, fileName) } },
            enabled = actionsEnabled,
        ) {
            Text(stringResource(R.string.screen_record_share))
        }
        Button(
            onClick = {
                scope.launch {
                    // Playback is stopped before the recording is deleted and the screen is
                    // closed.
                    player.stop()
                    deleteRecording(previewFile, fileName, isLocal)
                    onFinished()
                }
            },
            enabled = actionsEnabled,
            colors = ButtonDefaults.buttonColors(containerColor = colors.error),
        ) {
            Text(stringResource(R.string.screen_record_delete))
        }
        // The hint appears only for recordings that are not local. Pressing OK writes false to the
        // data store, hintFlow then emits false, and the card disappears.
        if (showHint && !isLocal) {
            Card(
                modifier = Modifier.padding(top = 8.dp),
                shape = MaterialTheme.shapes.medium,
            ) {
                Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(R.string.screen_record_preview_hint),
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodySmall,
                    )
                    TextButton(
                        onClick = {
                            scope.launch {
                                App.dataStore.edit { it[AppSettings.showRecordPreviewHint] = false }
                            }
                        },
                    ) {
                        Text(stringResource(android.R.string.ok))
                    }
                }
            }
        }
    }
}

/**
 * The non-legacy video section edits maxSize, videoCodec, videoBitrate and maxFps, each through
 * settings.copy.
 */
@Composable
fun BitrateSettingsSection(
    settings: ScreenRecordSettings,
    maxSizeOptions: List<Int>,
    videoCodecOptions: List<String>,
    enabled: Boolean,
    onSettingsChanged: (ScreenRecordSettings) -> Unit,
) {
    OptionDropdown(
        label = stringResource(R.string.screen_record_option_max_size),
        options = maxSizeOptions,
        selected = settings.maxSize,
        labelFor = { it.toString() },
        enabled = enabled,
        onSelected = { onSettingsChanged(settings.copy(maxSize = it)) },
    )
    // Codecs are stored in lowercase and shown uppercased, so "h265" is displayed as "H265".
    OptionDropdown(
        label = stringResource(R.string.screen_record_option_video_codec),
        options = videoCodecOptions,
        selected = settings.videoCodec,
        labelFor = { it.uppercase() },
        enabled = enabled,
        onSelected = { onSettingsChanged(settings.copy(videoCodec = it)) },
    )
    SliderSettingRow(
        label = stringResource(R.string.screen_record_option_bit_rate),
        value = settings.videoBitrate / 1_000_000f,
        onValueChanged = { onSettingsChanged(settings.copy(videoBitrate = (it * 1_000_000f).roundToInt())) },
        range = 1f..20f,
        unit = " Mbps",
        enabled = enabled,
    )
    // The frame rate slider ranges from 5 to 60 and rounds to whole numbers, so 29.6 is stored as
    // 30.
    SliderSettingRow(
        label = stringResource(R.string.screen_record_option_frame_rate),
        value = settings.maxFps.toFloat(),
        onValueChanged = { onSettingsChanged(settings.copy(maxFps = it.roundToInt())) },
        range = 5f..60f,
        unit = " fps",
        enabled = enabled,
    )
}

/**
 * A controlled slider: value comes from the caller and changes are only forwarded, so the thumb
 * moves only when the caller feeds the new value back. Disabled rows dim their text to half alpha.
 */
@Composable
fun SliderSettingRow(
    label: String,
    value: Float,
    onValueChanged: (Float) -> Unit,
    range: ClosedFloatingPointRange<Float>,
    unit: String,
    enabled: Boolean,
) {
    Column(modifier = Modifier.padding(top = 4.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            val textColor =
                if (enabled) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
            Text(text = label, color = textColor, style = MaterialTheme.typography.bodyMedium)
            // The value is formatted without decimals using US formatting, so 7.6 with " Mbps"
            // reads "8 Mbps".
            Text(
                text = String.format(Locale.US, "%.0f", value) + unit,
                color = textColor,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Slider(
            value = value,
            onValueChange = onValueChanged,
            modifier = Modifier.height(32.dp),
            enabled = enabled,
            valueRange = range,
        )
    }
}

/**
 * Which audio sources are offered depends on whether the device supports audio capture. Stored
 * values that are unsupported or are aliases are mapped to an offered option for display; the
 * stored settings change only when the user picks something.
 */
@Composable
fun AudioSettingsSection(
    settings: ScreenRecordSettings,
    variantSupportsAudio: Boolean,
    micAudioSupported: Boolean,
    enabled: Boolean,
    onSettingsChanged: (ScreenRecordSettings) -> Unit,
) {
    // Without audio support, any source other than "mic_local" (including "none") shows the
    // warning. Otherwise, a device without mic capture support whose source is "system" gets the
    // informational hint.
    if (!variantSupportsAudio && settings.audioSource != "mic_local") {
        InfoBanner(stringResource(R.string.audio_requires_scrcpy_3), isWarning = true)
    } else if (!micAudioSupported && settings.audioSource == "system") {
        InfoBanner(stringResource(R.string.audio_mic_legacy_hint), isWarning = false)
    }
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // With audio support the list is none, system, mic and mic_local. Without it the list is
        // only none and mic_local. The list is rebuilt when variantSupportsAudio changes.
        val audioSources = remember(variantSupportsAudio) {
            buildList {
                add(AudioSourceOption(R.string.audio_source_none, "none"))
                if (variantSupportsAudio) {
                    add(AudioSourceOption(R.string.audio_source_system, "system"))
                    add(AudioSourceOption(R.string.audio_source_mic, "mic"))
                }
                add(AudioSourceOption(R.string.audio_source_mic_local, "mic_local"))
            }
        }
        // "output" and "playback" are shown as "system"
        val selectedValue = when {
            !variantSupportsAudio && (settings.audioSource == "system" || settings.audioSource == "mic") -> "none"
            settings.audioSource != "output" && settings.audioSource != "playback" -> settings.audioSource
            else -> "system"
        }
        // The final fallback is only reached if the list has no "none" entry. The list built above
        // always includes one, so the displayed choice always resolves to an option.
        val selectedSource = audioSources.firstOrNull { it.value == selectedValue }
            ?: audioSources.firstOrNull { it.value == "none" }
            ?: AudioSourceOption(R.string.audio_source_none, "none")
        OptionDropdown(
            label = stringResource(R.string.screen_record_option_audio_source),
            options = audioSources,
            selected = selectedSource,
            labelFor = { stringResource(it.labelRes) },
            enabled = enabled,
            onSelected = { onSettingsChanged(settings.copy(audioSource = it.value)) },
        )
        // The audio bitrate is stored in bits per second and shown in Kbps, so 128000 reads 128.
        // The slider is disabled while the source is "none".
        SliderSettingRow(
            label = stringResource(R.string.screen_record_option_audio_bitrate),
            value = settings.audioBitrate / 1000f,
            onValueChanged = { onSettingsChanged(settings.copy(audioBitrate = (it * 1000f).roundToInt())) },
            range = 32f..256f,
            unit = " Kbps",
            enabled = enabled && settings.audioSource != "none",
        )
    }
}

/**
 * A warning uses the error-container colours and the Warning icon; otherwise the banner uses the
 * primary-container colours and the Info icon.
 */
@Composable
fun InfoBanner(text: String, isWarning: Boolean) {
    val containerColor =
        if (isWarning) MaterialTheme.colorScheme.errorContainer else MaterialTheme.colorScheme.primaryContainer
    val contentColor =
        if (isWarning) MaterialTheme.colorScheme.onErrorContainer else MaterialTheme.colorScheme.onPrimaryContainer
    val icon = if (isWarning) Icons.Filled.Warning else Icons.Outlined.Info
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.small,
        colors = CardDefaults.cardColors(containerColor = containerColor),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = contentColor,
            )
            Spacer(Modifier.width(8.dp))
            Text(text = text, style = MaterialTheme.typography.bodySmall, color = contentColor)
        }
    }
}

/**
 * Throws if the file is missing. FileProvider.getUriForFile also throws if the file lies outside
 * the paths configured for this authority.
 */
fun shareVideoFile(context: Context, file: File, shareTitle: String) {
    if (!file.exists()) {
        throw Exception("The file doesnt exist: ${file.absolutePath}")
    }

    val uri = FileProvider.getUriForFile(
        context,
        BuildConfig.FILE_PROVIDER_AUTHORITY,
        file
    )

    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "video/mp4"
        putExtra(Intent.EXTRA_STREAM, uri)
        // The read-grant flag applies to URIs in the data and clipData of the intent, not to
        // EXTRA_STREAM, so the URI is also placed in clipData to reach the receiving app.
        clipData = ClipData.newRawUri(shareTitle, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a non-Activity context. The grant flag is
    // repeated on the chooser so the permission carries through to the chosen target.
    val chooserIntent = Intent.createChooser(shareIntent, "share Video").apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    context.startActivity(chooserIntent)
}
