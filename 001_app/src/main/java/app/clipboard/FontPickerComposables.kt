@file:JvmName("FontPickerComposables")

package app.clipboard

import android.content.ClipData
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import app.font.IconFont
import app.hid.AppUtils
import app.hid.ColorPanel
import app.icons.rememberIconVector
import coil.compose.AsyncImage
import com.mikepenz.iconics.Iconics
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.IconicsHolder
import dev.talbera.atvtools.R
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Confirmation dialog; only [subtitle] is shown as its title. */
@Composable
fun FontPickerScreen(
    title: String,
    subtitle: String,
    value: String = stringResource(R.string.dialog_ok),
    onChange: () -> Unit,
    onRetry: () -> Unit,
    groupTitle: String = stringResource(R.string.dialog_retry)
) {
    // onDismissRequest does nothing, so tapping outside the dialog or pressing back leaves it
    // open; it closes only when the caller stops composing it, typically from onChange or onRetry.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(onClick = onChange) {
                Text(value)
            }
        },
        dismissButton = {
            TextButton(onClick = onRetry) {
                Text(groupTitle)
            }
        },
        icon = { Icon(Icons.Filled.Warning, contentDescription = null) },
        title = { Text(subtitle) }
    )
}

/** Keeps a [TextFieldValue] in sync with a plain string and reports text changes. */
@Composable
fun PreviewText(
    text: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    content: @Composable (TextFieldValue, (TextFieldValue) -> Unit, Modifier) -> Unit
) {
    // Holds the full TextFieldValue locally so selection and cursor survive recompositions; the
    // caller only ever sees the plain string.
    val state = remember { mutableStateOf(TextFieldValue(text)) }
    // Copies external text into the local state only when it differs, so text the field itself
    // just reported does not reset the selection; a real external change places the cursor at the
    // end, e.g. "abc" gives TextRange(3).
    LaunchedEffect(text) {
        if (state.value.text != text) {
            state.value = TextFieldValue(text, TextRange(text.length))
        }
    }
    val currentState = state.value
    // Every edit, including paste and select-all from the popup, arrives through this remembered
    // lambda, which updates local state before forwarding the text.
    FontSelectionDialog(
        state = currentState,
        onChange = remember {
            { newValue: TextFieldValue ->
                state.value = newValue
                onValueChange(newValue.text)
            }
        },
        modifier = modifier,
        content = content
    )
}

/** Text field host that shows a copy/paste popup on long press or while text is selected. */
@Composable
fun FontSelectionDialog(
    state: TextFieldValue,
    onChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (TextFieldValue, (TextFieldValue) -> Unit, Modifier) -> Unit
) {
    val clipboard = LocalClipboard.current
    val coroutineScope = rememberCoroutineScope()
    // Screen width in dp, used below as the popup's maximum width.
    val maxHeight = LocalConfiguration.current.screenWidthDp.toFloat()
    // Set by a long press and cleared by any edit or popup dismissal; a non-collapsed selection
    // also shows the popup while this is false.
    val isVisible = remember { mutableStateOf(false) }
    val density = LocalDensity.current
    // Last layout coordinates of the text field, written on every global positioning pass; the
    // popup anchors to these bounds.
    val activeState = remember { mutableStateOf<LayoutCoordinates?>(null) }

    // Appended after the caller's modifier, so the field's own size and padding apply first and
    // these handlers observe the final layout.
    val currentModifier = Modifier
        .onGloballyPositioned { activeState.value = it }
        .pointerInput(Unit) {
            detectTapGestures(onLongPress = { isVisible.value = true })
        }
    // Edits from the field hide the popup before being forwarded, so typing closes the menu opened
    // by a long press.
    content(
        state,
        { newValue ->
            isVisible.value = false
            onChange(newValue)
        },
        modifier.then(currentModifier)
    )

    val stateInstance = activeState.value
    // The isAttached check keeps the popup from reading bounds of a field that has left the
    // layout.
    if ((isVisible.value || !state.selection.collapsed) && stateInstance != null && stateInstance.isAttached) {
        val positionProvider = object : PopupPositionProvider {
            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize
            ): IntOffset {
                // Reads the coordinates at positioning time rather than using anchorBounds; it
                // falls back to the anchor's top-left only while no coordinates have been
                // recorded.
                val bounds = activeState.value?.boundsInWindow()
                    ?: return IntOffset(anchorBounds.left, anchorBounds.top)
                // The gap is converted with the density captured from the composition, e.g. 8dp at
                // density 2 gives 16px.
                val gap = with(density) { 8.dp.roundToPx() }
                // Places the popup above the field, e.g. top 300, popup height 120 and gap 16
                // gives y 164; a field near the top such as top 50 gives -86, which is clamped to
                // 0 so the popup overlaps the field.
                val y = (bounds.top.toInt() - popupContentSize.height - gap).coerceAtLeast(0)
                // Left-aligns with the field but keeps the popup inside the window, e.g. left 900,
                // window 1080 and popup 400 is clamped to 680; when the popup is wider than the
                // window the upper bound becomes 0.
                val x = bounds.left.toInt()
                    .coerceIn(0, (windowSize.width - popupContentSize.width).coerceAtLeast(0))
                return IntOffset(x, y)
            }
        }
        // Not focusable, so the text field keeps focus and the keyboard stays up while the menu is
        // shown.
        Popup(
            popupPositionProvider = positionProvider,
            onDismissRequest = { isVisible.value = false },
            properties = PopupProperties(focusable = false, dismissOnBackPress = true)
        ) {
            Surface(
                shape = RoundedCornerShape(8.dp),
                shadowElevation = 4.dp,
                modifier = Modifier.widthIn(max = maxHeight.dp)
            ) {
                Row {
                    // Copies the text between the selection's min and max, so a reversed selection
                    // still works; a collapsed selection copies an empty string.
                    TextButton(onClick = {
                        val selected = state.text.substring(state.selection.min, state.selection.max)
                        coroutineScope.launch {
                            // Clipboard writes are suspend calls, so they run on the remembered
                            // coroutine scope instead of inside the click handler.
                            clipboard.setClipEntry(ClipEntry(ClipData.newPlainText(null, selected)))
                        }
                        isVisible.value = false
                    }) {
                        Text(stringResource(android.R.string.copy))
                    }
                    // Paste uses the state captured when the button was clicked and replaces the
                    // current selection, or inserts at the cursor when the selection is collapsed.
                    TextButton(onClick = {
                        coroutineScope.launch {
                            val clip = clipboard.getClipEntry()?.clipData
                            // Only the first clip item is used, and an item without text yields
                            // null, which leaves the field unchanged.
                            val pasted = if (clip != null && clip.itemCount > 0) clip.getItemAt(0).text?.toString() else null
                            if (pasted != null) {
                                // The cursor lands after the pasted text, e.g. pasting "xy" over
                                // "abcd" with selection 1..3 gives "axyd" with the cursor at 3.
                                val start = state.selection.min
                                onChange(
                                    TextFieldValue(
                                        state.text.replaceRange(start, state.selection.max, pasted),
                                        TextRange(start + pasted.length)
                                    )
                                )
                            }
                        }
                        isVisible.value = false
                    }) {
                        Text(stringResource(android.R.string.paste))
                    }
                    // Select-all reports a full-range selection through onChange; the
                    // non-collapsed selection then keeps the popup visible.
                    TextButton(onClick = {
                        onChange(state.copy(selection = TextRange(0, state.text.length)))
                    }) {
                        Text(stringResource(android.R.string.selectAll))
                    }
                }
            }
        }
    }
}

/**
 * Shows a header row with a back button and title above the colour panel; onBack is passed both to
 * the header button and to the panel.
 */
@Composable
fun ColorSwatchRow(
    selected: Color,
    defaultColor: Color,
    onBack: () -> Unit,
    onSelect: (Color) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Text(
                stringResource(R.string.color_picker_title),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.titleLarge
            )
        }
        // The color picker itself is delegated to AppUtils.ColorPanel with the current selection,
        // the default colour and both callbacks.
        AppUtils.ColorPanel(selected, defaultColor, onSelect, onBack, false)
    }
}

/** Icon picker: Iconics icons, images copied into app storage and styled text icons. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FontPickerSheet(
    onDismiss: () -> Unit,
    onPick: (String) -> Unit,
    prefs: Boolean = false
) {
    val context = LocalContext.current
    val log = remember { mutableStateOf("") }
    // Holds the scale chosen on the slider; it is written into every picked string except a plain
    // Iconics name at exactly 1f.
    val alpha = remember { mutableFloatStateOf(1f) }
    val adjust = remember { mutableStateOf(false) }
    val matched = remember { mutableStateOf(false) }
    val paddingEnd = remember { mutableStateOf(false) }
    val albumGrid = remember { mutableStateOf(false) }

    // Style flags of text icons: bold, italic, strikethrough, underline
    var stringBuilder = StringBuilder()
    if (adjust.value) {
        stringBuilder.append("B")
    }
    if (matched.value) {
        stringBuilder.append("I")
    }
    if (paddingEnd.value) {
        stringBuilder.append("S")
    }
    if (albumGrid.value) {
        stringBuilder.append("U")
    }
    // Flags are appended in the fixed order B, I, S, U and may be empty, e.g. bold plus underline
    // gives "BU"; the renderer only tests whether each letter is present.
    val styleFlags = stringBuilder.toString()

    // Created on first composition so listFiles below returns an empty array rather than null on a
    // fresh install.
    val customDir = remember { File(context.filesDir, "custom_fonts").apply { mkdirs() } }
    // Snapshot of imported font files; it is refreshed only after a font import, not by watching
    // the folder.
    val customFilesState = remember { mutableStateOf(customDir.listFiles()?.toList().orEmpty()) }

    // Currently selected font key; "df" is the built-in entry, and any other value is the name of
    // a file in custom_fonts.
    val filteredApps = remember { mutableStateOf("df") }
    // Iconics is initialised before reading its registered fonts, and the icon names of every font
    // are merged and sorted once per composition lifetime.
    val allIcons = remember {
        Iconics.init(context)
        val icons = ArrayList<String>()
        for (font in IconicsHolder.FONTS.values.toList()) {
            icons.addAll(font.icons)
        }
        icons.sorted()
    }
    val systemFonts = remember {
        Iconics.init(context)
        IconicsHolder.FONTS.values.toList()
    }

    val query = log.value
    // Recomputed only when the query text changes; a blank query shows every icon.
    val candidates = remember(query) {
        if (query.isNotBlank()) {
            // Underscores and runs of whitespace collapse to single spaces, e.g. "arrow__back"
            // becomes "arrow back", which matches "gmd_arrow_back" after its underscores also
            // become spaces; the raw query is tried as well.
            val named = Pattern.compile("\\s+").matcher(query.replace("_", " ")).replaceAll(" ").trim()
            allIcons.filter {
                it.replace("_", " ").contains(named, ignoreCase = true) || it.contains(query, ignoreCase = true)
            }
        } else {
            allIcons
        }
    }

    val coroutineScope = rememberCoroutineScope()
    val isLoading = remember { mutableStateOf(false) }
    // Image import: the picked content is copied off the main thread into custom_icons and
    // returned to the caller right away as an icon.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            coroutineScope.launch {
                isLoading.value = true
                // copyUriToFile returns null on any failure, and in that case nothing is picked.
                val name = withContext(Dispatchers.IO) { copyUriToFile(context, uri, "custom_icons") }
                // The blocking progress dialog clears whether the copy succeeded or failed.
                isLoading.value = false
                if (name != null) {
                    onPick("cachefile://${alpha.floatValue}:$name")
                }
            }
        }
    }
    // Font import: after copying into custom_fonts, the chip list is re-read and the new file
    // becomes the selected font.
    val filePickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            coroutineScope.launch {
                val name = withContext(Dispatchers.IO) { copyUriToFile(context, uri, "custom_fonts") }
                if (name != null) {
                    customFilesState.value = customDir.listFiles()?.toList().orEmpty()
                    filteredApps.value = name
                }
            }
        }
    }
    val containerSize = LocalWindowInfo.current.containerSize
    // Landscape is inferred from the window container size; it limits icon names to one line in
    // list rows.
    val isLandscape = containerSize.width > containerSize.height

    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp).height(48.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onDismiss) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Text(
                stringResource(R.string.font_picker_title),
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                style = MaterialTheme.typography.titleMedium
            )
        }
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            if (prefs) {
                PreviewText(
                    log.value,
                    { log.value = it },
                    Modifier.fillMaxWidth().padding(vertical = 4.dp)
                ) { value, onValueChange, modifier ->
                    OutlinedTextField(
                        value = value,
                        onValueChange = onValueChange,
                        modifier = modifier,
                        label = { Icon(Icons.Filled.Search, contentDescription = null) },
                        trailingIcon = {
                            IconButton(onClick = {
                                onPick("text://${filteredApps.value}:${alpha.floatValue}:$styleFlags:${log.value}")
                            }) {
                                Icon(Icons.Filled.Check, contentDescription = null)
                            }
                        },
                        shape = RoundedCornerShape(12)
                    )
                }
            } else {
                OutlinedTextField(
                    value = log.value,
                    onValueChange = { log.value = it },
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    label = { Icon(Icons.Filled.Search, contentDescription = null) },
                    trailingIcon = {
                        IconButton(onClick = {
                            onPick("text://${filteredApps.value}:${alpha.floatValue}:$styleFlags:${log.value}")
                        }) {
                            Icon(Icons.Filled.Check, contentDescription = null)
                        }
                    },
                    shape = RoundedCornerShape(12)
                )
            }
            // Opens the system content picker for images; the result is handled by launcher above.
            Button(
                onClick = { launcher.launch("image/*") },
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).height(56.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
                    contentColor = MaterialTheme.colorScheme.onSurface
                ),
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
            ) {
                Icon(Icons.Filled.Add, contentDescription = null)
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The scale range is 0.5 to 2.5 and is shared by Iconics icons, images and text
                // icons.
                Slider(
                    value = alpha.floatValue,
                    onValueChange = { alpha.floatValue = it },
                    modifier = Modifier.weight(1f).padding(end = 12.dp),
                    thumb = {
                        Box(
                            modifier = Modifier
                                .size(20.dp)
                                .background(MaterialTheme.colorScheme.primary, CircleShape)
                        )
                    },
                    track = { SliderDefaults.Track(sliderState = it) },
                    valueRange = 0.5f..2.5f
                )
                // The label shows one decimal place using the default locale's number format.
                Text(
                    stringResource(R.string.scale) + ": " + String.format("%.1f", alpha.floatValue),
                    modifier = Modifier.width(70.dp),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
        LazyColumn(
            modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Each chip toggles one of the four style flags that feed styleFlags.
                    listOf(adjust to "B", matched to "I", paddingEnd to "S", albumGrid to "U").forEach { (flag, label) ->
                        FilterChip(
                            selected = flag.value,
                            onClick = { flag.value = !flag.value },
                            label = { Text(label) },
                            modifier = Modifier.padding(end = 4.dp)
                        )
                    }
                }
            }
            // Font chips start with "df", followed by the imported file names in the order
            // listFiles returns them.
            item {
                Row(
                    modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    (listOf("df") + customFilesState.value.map { it.name }).forEach { font ->
                        FilterChip(
                            selected = filteredApps.value == font,
                            onClick = { filteredApps.value = font },
                            label = { Text(font) },
                            modifier = Modifier.padding(end = 4.dp)
                        )
                    }
                    // Any file type can be chosen here; the file is only checked when IconImage
                    // later tries to load it as a typeface.
                    IconButton(onClick = { filePickerLauncher.launch("*/*") }) {
                        Icon(Icons.Filled.Add, contentDescription = null)
                    }
                }
            }
            // Lists the names of the registered Iconics fonts as plain information.
            item {
                Text(
                    systemFonts.joinToString { it.fontName },
                    style = MaterialTheme.typography.labelSmall
                )
            }
            // The search field text serves both as the icon filter and as the text of a text icon.
            items(candidates) { name ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            onPick(if (alpha.floatValue == 1f) name else "scaled://${alpha.floatValue}:$name")
                        }
                        .padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Preview rows go through IconImage without visible, so list entries are drawn
                    // as Iconics icons.
                    IconImage(name, Modifier.size(32.dp), LocalContentColor.current)
                    Text(
                        name,
                        modifier = Modifier.padding(start = 12.dp),
                        maxLines = if (isLandscape) 1 else 2
                    )
                }
            }
        }
    }
    if (isLoading.value) {
        // The empty dismiss callback blocks interaction until the image copy finishes.
        Dialog(onDismissRequest = {}) {
            CircularProgressIndicator()
        }
    }
}

/**
 * Draws an icon from [path]: "text://font:scale:style:text", "scaled://scale:name",
 * "cachefile://[scale:]name" (image in custom_icons), a material icon name when [visible],
 * or an Iconics icon name otherwise.
 */
@Composable
fun IconImage(
    path: String,
    modifier: Modifier = Modifier,
    tint: Color,
    size: Dp = 0.dp,
    visible: Boolean = false
) {
    val context = LocalContext.current
    var doubleState = 1f
    var iconName = path

    var stringVal = path.startsWith("text://")
    if (stringVal) {
        val parts = path.removePrefix("text://").split(":", limit = 4)
        val fontFamily = if (parts.isNotEmpty()) parts[0] else "df"
        // A missing or non-numeric scale falls back to 1.
        val textScale = if (parts.size > 1) parts[1].toFloatOrNull() ?: 1f else 1f
        val style = if (parts.size > 3) parts[2] else ""
        // Older entries have no style part and keep the text third
        val text = if (parts.size > 3) {
            parts[3]
        } else if (parts.size > 2) {
            parts[2]
        } else {
            ""
        }
        // The typeface is cached per font key, so a custom font file is loaded once rather than on
        // every draw.
        val typeface = remember(fontFamily) {
            val font = IconFont.fromKey(fontFamily)
            // A key that IconFont.fromKey maps to DEFAULT, other than "df", is treated as a file
            // name in custom_fonts; a missing file falls back to Typeface.DEFAULT_BOLD.
            if (font == IconFont.DEFAULT && fontFamily != "df") {
                val file = File(context.filesDir, "custom_fonts/$fontFamily")
                if (file.exists()) Typeface.createFromFile(file) else Typeface.DEFAULT_BOLD
            } else {
                font.typeface(context)
            }
        }
        Canvas(modifier) {
            val area = this.size
            val inset = size.toPx()
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = tint.toArgb()
            paint.typeface = typeface
            paint.textAlign = Paint.Align.CENTER
            // Text height follows the canvas's shorter side minus the inset on both edges, e.g. a
            // 64px canvas with no inset at scale 1.5 gives 96px, which can overflow the canvas.
            paint.textSize = (area.minDimension - inset * 2) * textScale
            paint.isFakeBoldText = style.contains('B')
            // A negative skew slants glyphs to the right for the italic flag.
            paint.textSkewX = if (style.contains('I')) -0.25f else 0f
            paint.isStrikeThruText = style.contains('S')
            paint.isUnderlineText = style.contains('U')
            drawIntoCanvas {
                // Shifts the baseline so the glyph box is centred vertically, e.g. ascent -40 and
                // descent 10 move the baseline 15px below the centre.
                it.nativeCanvas.drawText(text, center.x, center.y - (paint.descent() + paint.ascent()) / 2, paint)
            }
        }
        return
    }

    if (path.startsWith("scaled://")) {
        val scaledParts = path.removePrefix("scaled://").split(":", limit = 2)
        doubleState = scaledParts.getOrNull(0)?.toFloatOrNull() ?: 1f
        iconName = scaledParts.getOrNull(1) ?: ""
    } else if (path.startsWith("cachefile://")) {
        val fileParts = path.removePrefix("cachefile://").split(":", limit = 2)
        if (fileParts.size > 1 && fileParts[0].toFloatOrNull() != null) {
            doubleState = fileParts[0].toFloatOrNull()!!
            iconName = "cachefile://" + fileParts[1]
        }
    }

    // Image icons are loaded from custom_icons, where the image picker copied them.
    if (iconName.startsWith("cachefile://")) {
        val fileName = iconName.removePrefix("cachefile://")
        // Scaling goes through graphicsLayer, so it affects only drawing and the image can spill
        // beyond its layout bounds.
        AsyncImage(
            model = File(context.filesDir, "custom_icons/".plus(fileName)),
            contentDescription = null,
            modifier = modifier.padding(size).graphicsLayer(scaleX = doubleState, scaleY = doubleState)
        )
        return
    }

    // With visible set, the name is resolved through rememberIconVector instead of Iconics.
    if (visible) {
        Icon(
            rememberIconVector(iconName),
            contentDescription = null,
            modifier = modifier.padding(size).graphicsLayer(scaleX = doubleState, scaleY = doubleState),
            tint = tint
        )
        return
    }

    // The drawable is rebuilt only when the icon name changes; bounds and tint are reapplied on
    // every draw.
    val drawable = remember(iconName) { IconicsDrawable(context, iconName) }
    Canvas(modifier) {
        val area = this.size
        val inset = size.toPx()
        // The side is the shorter dimension minus the inset on both edges, times the scale, e.g. a
        // 100x80 canvas with inset 10 at scale 1.5 gives 90.
        val side = ((area.minDimension - inset * 2) * doubleState).toInt()
        // Centres the square, e.g. side 90 on 100x80 gives left 5 and top -5, so scales above 1
        // can draw past the canvas edge.
        val left = ((area.width - side) / 2).toInt()
        val top = ((area.height - side) / 2).toInt()
        drawable.setBounds(left, top, left + side, top + side)
        drawable.setTint(tint.toArgb())
        drawIntoCanvas { drawable.draw(it.nativeCanvas) }
    }
}

/** Copies the content at [uri] into [targetDir] under the app files dir and returns the file name. */
fun copyUriToFile(context: Context, uri: Uri, targetDir: String): String? {
    // Every failure, including I/O, security and cursor errors, ends in null rather than an
    // exception for the caller.
    return try {
        val outputDir = File(context.filesDir, targetDir)
        outputDir.mkdirs()

        var name: String? = null
        try {
            // The display name comes from the provider; an absent DISPLAY_NAME column or an empty
            // cursor throws and is caught below.
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                cursor.moveToFirst()
                name = cursor.getString(index)
            }
        } catch (e: Exception) {
            // A failed name query stops the copy entirely rather than falling back to a generated
            // name.
            return null
        }

        // Only the last path segment is kept, e.g. "../x.ttf" becomes "x.ttf"; empty, "." or ".."
        // names are replaced by a time-stamped name.
        val actualName = name?.let { File(it).name }
            ?.takeUnless { it.isEmpty() || it == "." || it == ".." }
            ?: "file_${System.currentTimeMillis()}"
        val target = File(outputDir, actualName)
        // The copy is refused when the resolved target does not sit directly inside outputDir
        // after canonicalisation.
        if (!target.canonicalPath.startsWith(outputDir.canonicalPath + File.separator)) return null
        val stream = context.contentResolver.openInputStream(uri) ?: return null
        // An existing file with the same name is overwritten, since FileOutputStream truncates it.
        stream.use { input ->
            FileOutputStream(target).use { output ->
                input.copyTo(output)
            }
        }
        return actualName
    } catch (e: Exception) {
        return null
    }
}
