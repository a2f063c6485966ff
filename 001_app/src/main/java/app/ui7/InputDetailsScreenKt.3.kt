/*
 * Composables for choosing an Android key code and for on-screen buttons that send key presses.
 * KeyCodeSearchField builds the list of KeyEvent KEYCODE_ constants by reflection, filters it by
 * the typed query and reports a tapped code through onSubmit. KeyCodeResultList shows a
 * caller-supplied list of name/code pairs the same way, without filtering. ActionBar turns the
 * press gestures of its button into submit or clear calls. ViewModelPanel keeps a
 * KeyPressViewModel, one per key code, pressed for as long as its button is held, and gives haptic
 * feedback on every event that view model emits.
 */
package app.ui7

import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.data.AppSettings
import app.input.InlineList
import kotlinx.coroutines.launch
import java.util.regex.Pattern

@Composable
fun KeyCodeSearchField(
    onSearch: () -> Unit,
    onSubmit: (Int) -> Unit,
    hovered: Int,
    active: Int,
    suggestionsVisible: Boolean
) {
    // all KEYCODE_* constants of KeyEvent, without the prefix
    val keys = remember {
        // Reads every public field of KeyEvent whose name starts with KEYCODE_, taking its static
        // value with getInt(null). Sorting by name puts the list in alphabetical order, not code
        // order. The unkeyed remember builds the list only once for as long as the composable
        // stays in the composition.
        KeyEvent::class.java.fields
            .filter { it.name.startsWith("KEYCODE_") }
            .map { it.name.removePrefix("KEYCODE_") to it.getInt(null) }
            .sortedBy { it.first }
    }
    val query = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    // Keyed on the query text, so the filter runs again only when the text changes.
    val filtered = remember(query.value) {
        // A blank or whitespace-only query shows every key.
        if (query.value.isBlank()) keys
        else {
            // underscores and runs of whitespace count as a single space
            val normalized = Pattern.compile("\\s+")
                .matcher(query.value.replace("_", " "))
                .replaceAll(" ")
                .trim()
            // A key matches in any of three ways: its name with spaces for underscores contains
            // the normalized query, ignoring case; its raw name contains the raw query; or its
            // decimal code contains the raw query. For example, "2" matches every code with a 2
            // among its digits, such as 12 or 20, while " 2" matches no code, because the number
            // check does not trim.
            keys.filter { (n, c) ->
                n.replace("_", " ").contains(normalized, true) ||
                n.contains(query.value, true) ||
                c.toString().contains(query.value)
            }
        }
    }
    val listState = rememberLazyListState()
    // Keyed on Unit, so this runs once, on first composition, and later changes to hovered do not
    // scroll the list again. The index comes from the full list, which matches the displayed list
    // only because the query starts empty. An unknown hovered code gives -1 and no scroll.
    LaunchedEffect(Unit) {
        val index = keys.indexOfFirst { it.second == hovered }
        if (index >= 0) listState.scrollToItem(index)
    }

    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface)) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 8.dp).height(48.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onSearch) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Text(
                text = stringResource(2131820711),
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                style = MaterialTheme.typography.titleMedium
            )
        }
        // Both branches read and write the same query state, so the typed text survives a switch
        // between them.
        if (suggestionsVisible) {
            InlineList(
                value = query.value,
                onValueChange = { query.value = it },
                modifier = Modifier.fillMaxWidth().padding(16.dp, 4.dp)
            ) {
                Icon(Icons.Default.Search, contentDescription = null)
            }
        } else {
            OutlinedTextField(
                value = query.value,
                onValueChange = { query.value = it },
                modifier = Modifier.fillMaxWidth().padding(16.dp, 4.dp),
                label = { Text("Search") },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                shape = RoundedCornerShape(12.dp)
            )
        }
        LazyColumn(
            modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
            state = listState,
            contentPadding = PaddingValues(top = 8.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The code equal to active is drawn in the primary color, and all others use the
            // default color. onSubmit runs inside a coroutine of the composition's scope, which is
            // cancelled when this composable leaves the composition.
            items(filtered) { (name, code) ->
                Text(
                    text = name,
                    modifier = Modifier.fillMaxWidth().clickable { scope.launch { onSubmit(code) } },
                    color = if (code == active) MaterialTheme.colorScheme.primary else Color.Unspecified
                )
            }
        }
    }
}

/**
 * The row matching hovered is highlighted. A tap calls onChange directly with that row's code.
 */
@Composable
fun KeyCodeResultList(
    onSearch: () -> Unit,
    items: List<Pair<String, Int>>,
    hovered: Int,
    onChange: (Int) -> Unit
) {
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface)) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 8.dp).height(48.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onSearch) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Text(
                text = stringResource(2131821540),
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                style = MaterialTheme.typography.titleMedium
            )
        }
        LazyColumn(
            modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
            contentPadding = PaddingValues(top = 8.dp, bottom = 16.dp)
        ) {
            // Items have no explicit keys, so rows are tracked by position.
            items(items) { item ->
                Text(
                    text = item.first,
                    modifier = Modifier.fillMaxWidth().clickable { onChange(item.second) },
                    color = if (item.second == hovered) MaterialTheme.colorScheme.primary else Color.Unspecified
                )
            }
        }
    }
}

@Composable
fun ActionBar(modifier: Modifier, onSubmit: () -> Unit, onClear: () -> Unit) {
    // Because the Button's own onClick is empty, all behavior comes from watching this interaction
    // source.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed = remember { mutableStateOf(false) }
    // clicks are handled through the interaction source, the button's own onClick stays empty
    LaunchedEffect(interactionSource) {
        // A completed press (Release) calls onSubmit. A press the system takes away, for example
        // when the finger drags off or a scroll claims the gesture, is a Cancel and calls onClear
        // instead. The effect is keyed on the interaction source alone, so it keeps using the
        // callbacks from the composition in which it started.
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> pressed.value = true
                is PressInteraction.Release -> {
                    pressed.value = false
                    onSubmit()
                }
                is PressInteraction.Cancel -> {
                    pressed.value = false
                    onClear()
                }
            }
        }
    }
    Button(
        onClick = {},
        modifier = modifier,
        shape = RoundedCornerShape(15.dp),
        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondaryContainer),
        contentPadding = PaddingValues(8.dp),
        interactionSource = interactionSource
    ) {
        Icon(Icons.Default.Add, contentDescription = null)
    }
}

@Composable
fun ViewModelPanel(
    modifier: Modifier,
    icon: ImageVector? = null,
    painter: Painter? = null,
    keyCode: Int
) {
    val interactionSource = remember { MutableInteractionSource() }
    val pressed = interactionSource.collectIsPressedAsState()
    val view = LocalView.current
    // The key includes keyCode, so each code gets its own instance from the current
    // ViewModelStoreOwner, and two panels with the same code share one.
    val viewModel = viewModel(key = "KeyPressViewModel_$keyCode") { KeyPressViewModel() }
    // Starts as true, so feedback stays on until the settings flow emits its first value.
    val feedbackEnabled = AppSettings.enabledFlow().collectAsState(initial = true)
    // The effect exists only while the button is pressed. When pressed becomes false, the effect
    // leaves the composition and onDispose releases the key, which also happens if the panel is
    // removed while held. setKeyCode comes before press so the press applies to this panel's code.
    if (pressed.value) {
        DisposableEffect(Unit) {
            viewModel.setKeyCode(keyCode)
            viewModel.press()
            onDispose { viewModel.release() }
        }
    }
    LaunchedEffect(Unit) {
        // The setting is read when each event arrives, so a change to it takes effect without
        // restarting the collection.
        viewModel.events.collect {
            if (feedbackEnabled.value) view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        }
    }
    val containerColor = if (pressed.value) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.secondaryContainer
    }
    // When pressed, this yields the scheme's content color for primary. Otherwise it yields
    // whatever contentColorFor returns for onSecondaryContainer.
    val contentColor = contentColorFor(
        if (pressed.value) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSecondaryContainer
    )
    Button(
        onClick = {},
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(containerColor, contentColor),
        interactionSource = interactionSource
    ) {
        // An icon takes priority over a painter. If neither is given, the button is drawn with no
        // content.
        if (icon != null) {
            Icon(icon, contentDescription = null)
        } else if (painter != null) {
            Icon(painter, contentDescription = null)
        }
    }
}
