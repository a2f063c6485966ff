/*
 * Lets the user edit three theme colors (surface, container and content), each with its own alpha,
 * for both a light and a dark palette. ThemeColorsScreen holds both palettes in state and shows
 * ThemeEditorContent for the selected tab. For the color being edited it opens a
 * ColorPickerDialog, whose result goes into the palette of whichever tab is selected at that
 * moment. Colors are kept as opaque ints from toArgb, with the alpha stored as a separate float.
 * Nothing reaches the caller until ThemeEditorContent triggers onSave, which passes both palettes
 * and the enabled flag.
 */
package app.premium.ui

import helpers.StringResources

import settings.SettingsStore

import theme.DarkColorScheme
import theme.LightColorScheme
import theme.onSurfaceDark
import theme.onSurfaceLight
import theme.secondaryContainerDark
import theme.secondaryContainerLight
import theme.surfaceContainerHighDark
import theme.surfaceContainerHighLight

import android.os.Build

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import java.util.Locale

/**
 * Packs the red, green and blue channels of [color] into an opaque Android color int.
 */
fun toArgb(color: Color): Int {
    // Each channel is scaled and truncated, not rounded: red 0.5 gives 127.5 and becomes 127.
    // Alpha is dropped, so callers such as the dialogs below store selected.alpha separately in
    // the palette.
    return android.graphics.Color.rgb(
        (color.red * 255).toInt(),
        (color.green * 255).toInt(),
        (color.blue * 255).toInt()
    )
}

/**
 * Draws a checkerboard of 8dp light gray squares. Each row is shifted by one cell, and the gaps
 * are left undrawn. For a 40dp wide area, row 0 fills x = 0, 16 and 32dp, and row 1 fills x = 8
 * and 24dp.
 */
@Composable
fun ColorPickerPreview(modifier: Modifier) {
    Canvas(modifier = modifier) {
        val cell = 8.dp.toPx()
        var row = 0
        var y = 0f
        while (y < size.height) {
            // Odd rows start one cell in, so the gray squares alternate with the rows above and
            // below.
            var x = if (row % 2 == 0) 0f else cell
            while (x < size.width) {
                drawRect(Color.LightGray, topLeft = Offset(x, y), size = Size(cell, cell))
                // Steps two cells, leaving one empty cell between gray squares in the same row.
                x += cell * 2
            }
            y += cell
            row++
        }
    }
}

/**
 * Shows ColorPickerDialogContent inside a platform dialog that closes through onDismiss. The
 * default title is loaded from a string resource by id.
 */
@Composable
fun ColorPickerDialog(
    color: Color,
    defaultColor: Color,
    title: String = StringResources.loadString(2131821533),
    onDismiss: () -> Unit,
    onColorSelected: (Color) -> Unit
) {
    Dialog(onDismissRequest = onDismiss) {
        ColorPickerDialogContent(title, color, defaultColor, onColorSelected, onDismiss)
    }
}

/**
 * Shows a clickable row: an optional icon, the label, the color as #AARRGGBB text, and a rounded
 * swatch on the right. The whole row, including its padding, responds to the click.
 */
@Composable
fun ColorSwatchWithLabel(
    label: String,
    color: Color,
    onClick: () -> Unit,
    icon: ImageVector?
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 lets the text take the remaining width, so the swatch is pushed to the far end.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and its 16dp gap appear only when an icon is given, so text starts at the
            // row padding otherwise.
            if (icon != null) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(modifier = Modifier.width(16.dp))
            }

            Column {
                Text(text = label, style = MaterialTheme.typography.titleMedium)

                // Shown as #AARRGGBB
                val hex = String.format(
                    "#%02X%02X%02X%02X",
                    (color.alpha * 255).toInt(),
                    (color.red * 255).toInt(),
                    (color.green * 255).toInt(),
                    (color.blue * 255).toInt()
                ).uppercase(Locale.ROOT)
                Text(
                    text = hex,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        // Clipping to the same rounded shape as the border keeps the filled rectangle inside the
        // rounded corners. The color is drawn with its own alpha over whatever lies behind it.
        Canvas(
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(8.dp))
                .border(1.5.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(8.dp))
        ) {
            drawRect(color = color)
        }
    }
}

/**
 * Edits the light and dark palettes, which are selected by tab 0 (light) or any other tab value
 * (dark). Three independent flags control the color dialogs.
 */
@Composable
fun ThemeColorsScreen(
    onSave: (ThemePalette, ThemePalette, Boolean) -> Unit,
    lightPalette: ThemePalette,
    darkPalette: ThemePalette,
    enabled: Boolean,
    initialTab: Int
) {
    val context = LocalContext.current
    // Until the settings flow emits, dynamic colors are assumed to be on.
    val dynamicColors by SettingsStore.dynamicColorsFlow().collectAsState(initial = true)

    // Dynamic schemes are used only on API 31 and above and only when the setting is on; otherwise
    // the fixed light scheme is used. The same rule applies to the dark scheme below.
    val lightScheme = if (dynamicColors && Build.VERSION.SDK_INT >= 31) {
        dynamicLightColorScheme(context)
    } else {
        LightColorScheme
    }
    val darkScheme = if (dynamicColors && Build.VERSION.SDK_INT >= 31) {
        dynamicDarkColorScheme(context)
    } else {
        DarkColorScheme
    }

    // Defaults used when a color is reset in the dialog
    val lightDefaults = ThemePalette(
        toArgb(lightScheme?.surfaceContainerHigh ?: surfaceContainerHighLight), 0.45f,
        toArgb(lightScheme?.secondaryContainer ?: secondaryContainerLight), 0.6f,
        toArgb(lightScheme?.onSurface ?: onSurfaceLight), 0.95f
    )
    val darkDefaults = ThemePalette(
        toArgb(darkScheme?.surfaceContainerHigh ?: surfaceContainerHighDark), 0.58f,
        toArgb(darkScheme?.secondaryContainer ?: secondaryContainerDark), 0.72f,
        toArgb(darkScheme?.onSurface ?: onSurfaceDark), 0.96f
    )

    // The parameters seed this state only on the first composition. Later changes to enabled,
    // initialTab or the palettes passed in do not reset what the user has edited.
    val enabledState = remember { mutableStateOf(enabled) }
    val selectedTab = remember { mutableIntStateOf(initialTab) }
    val lightPaletteState = remember { mutableStateOf(lightPalette) }
    val darkPaletteState = remember { mutableStateOf(darkPalette) }
    val (showSurfaceDialog, setShowSurfaceDialog) = remember { mutableStateOf(false) }
    val (showContainerDialog, setShowContainerDialog) = remember { mutableStateOf(false) }
    val (showContentDialog, setShowContentDialog) = remember { mutableStateOf(false) }

    // Tab 0 shows the light palette and defaults; any other value shows the dark ones.
    val palette = if (selectedTab.intValue == 0) lightPaletteState.value else darkPaletteState.value
    val defaults = if (selectedTab.intValue == 0) lightDefaults else darkDefaults

    Scaffold(modifier = Modifier.fillMaxSize()) { padding ->
        ThemeEditorContent(
            padding = padding,
            palette = palette,
            enabledState = enabledState,
            selectedTab = selectedTab,
            onEditSurface = { setShowSurfaceDialog(true) },
            onEditContainer = { setShowContainerDialog(true) },
            onEditContent = { setShowContentDialog(true) },
            onSave = { onSave(lightPaletteState.value, darkPaletteState.value, enabledState.value) }
        )
    }

    // The dialog opens with the stored int plus its separate alpha. The tab is read again when a
    // color is chosen, so the result lands in the palette of the current tab. The dialog closes
    // only through onDismiss.
    if (showSurfaceDialog) {
        ColorPickerDialog(
            color = Color(palette.surfaceColor).copy(alpha = palette.surfaceAlpha),
            defaultColor = Color(defaults.surfaceColor).copy(alpha = defaults.surfaceAlpha),
            onDismiss = { setShowSurfaceDialog(false) },
            onColorSelected = { selected ->
                val state = if (selectedTab.intValue == 0) lightPaletteState else darkPaletteState
                state.value = state.value.copy(surfaceColor = toArgb(selected), surfaceAlpha = selected.alpha)
            }
        )
    }

    if (showContainerDialog) {
        ColorPickerDialog(
            color = Color(palette.containerColor).copy(alpha = palette.containerAlpha),
            defaultColor = Color(defaults.containerColor).copy(alpha = defaults.containerAlpha),
            onDismiss = { setShowContainerDialog(false) },
            onColorSelected = { selected ->
                val state = if (selectedTab.intValue == 0) lightPaletteState else darkPaletteState
                state.value = state.value.copy(containerColor = toArgb(selected), containerAlpha = selected.alpha)
            }
        )
    }

    if (showContentDialog) {
        ColorPickerDialog(
            color = Color(palette.contentColor).copy(alpha = palette.contentAlpha),
            defaultColor = Color(defaults.contentColor).copy(alpha = defaults.contentAlpha),
            onDismiss = { setShowContentDialog(false) },
            onColorSelected = { selected ->
                val state = if (selectedTab.intValue == 0) lightPaletteState else darkPaletteState
                state.value = state.value.copy(contentColor = toArgb(selected), contentAlpha = selected.alpha)
            }
        )
    }
}
