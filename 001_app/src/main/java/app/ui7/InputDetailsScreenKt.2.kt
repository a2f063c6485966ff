/*
 * Builds two search screens with Compose: a picker that lists HID key codes and a hidden text
 * field that collects typed input. SearchResults takes the keyboard or consumer table from
 * HidKeyTables, sorts it by code and filters it by the query on each edit. It then hands the
 * result to ResultsListHandler to draw the rows. SearchBar keeps typed text in a nearly invisible
 * focused field, passes every edit straight to open, and passes text to onQueryChange only once it
 * has stopped changing. TimedSearchBar refreshes a RemoteViewModel once, reads the delay from
 * SettingsRepository and sends the delayed text to repository.
 */
package app.ui7

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import app.hid.HidCodeInfo
import app.hid.HidKeyTables
import app.settings.SettingsRepository
import app.widget.SearchSpinner
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import java.util.regex.Pattern
import kotlinx.coroutines.delay

// Shared composable slot contents used by the screens of this file
lateinit var sharedContent: @Composable () -> Unit
/**
 * Every slot read below (buttonColors, spinnerLabel, searchFieldLabel, searchFieldIcon) must be
 * assigned before these screens compose, because reading an unassigned lateinit property throws
 * UninitializedPropertyAccessException.
 */
lateinit var KeyColorLocal: @Composable () -> Unit
lateinit var sectionContent: @Composable () -> Unit
lateinit var entryContent: @Composable () -> Unit
lateinit var DefaultLocal: @Composable () -> Unit
lateinit var buttonColors: @Composable () -> Unit
lateinit var spinnerLabel: @Composable () -> Unit
lateinit var searchFieldLabel: @Composable () -> Unit
lateinit var searchFieldIcon: @Composable () -> Unit
lateinit var PanelShape: @Composable () -> Unit

@Composable
internal fun SearchResults(
    header: () -> Unit,
    onSelect: (HidCodeInfo, Int) -> Unit,
    mode: Int,               // 1 = keyboard keys, otherwise consumer keys
    target: Int,
    loops: Int,
    isWireless: Boolean
) {
    var query by remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()

    // Rebuilt only when mode changes, and sorted by ascending code; mode 1 takes keyboardKeys, and
    // any other value, such as 0 or 2, takes consumerKeys.
    val activeMap = remember(mode) {
        val list = ArrayList<HidCodeInfo>()
        if (mode == 1) {
            list.addAll(HidKeyTables.keyboardKeys.values)
        } else {
            list.addAll(HidKeyTables.consumerKeys.values)
        }
        list.sortedWith(compareBy { it.code })
    }

    // Matches the name (underscores as spaces), the raw name, the hex or decimal code, or the description
    val filtered = remember(query, activeMap) {
        if (query.isBlank()) {
            activeMap
        } else {
            // Turns underscores into spaces, collapses whitespace runs and trims, so "volume__up "
            // becomes "volume up".
            val cleanQuery = run {
                val s = query.replace("_", " ")
                val p = Pattern.compile("\\s+")
                val m = p.matcher(s)
                val noMulti = m.replaceAll(" ")
                noMulti.trim()
            }

            val out = ArrayList<HidCodeInfo>()
            val iter = activeMap.iterator()
            while (iter.hasNext()) {
                val item = iter.next()
                // Only this check uses the cleaned query; the others use the raw text. Each later
                // flag is computed only when the earlier ones are false, and the result is still
                // their OR.
                val match1 = item.displayName.replace("_", " ").contains(cleanQuery, true)
                val match2 = !match1 && item.displayName.contains(query, true)
                // The hex form is lowercase with no prefix, so code 233 matches the query "e9" but
                // not "0xe9"; the decimal check below matches "233".
                val match3 = !match1 && !match2 && Integer.toString(item.code, 16).contains(query, true)
                val match4 = !match1 && !match2 && !match3 && item.code.toString().contains(query, false)
                // The description is checked only when all four name and code checks fail, because
                // || short-circuits.
                val showItem = match1 || match2 || match3 || match4 ||
                        item.description.contains(query, true)

                if (showItem) {
                    out.add(item)
                }
            }
            out
        }
    }

    val listState = rememberLazyListState()

    // Scroll to the entry matching target when the key table changes
    LaunchedEffect(mode) {
        // Looks the target up in the sorted, unfiltered table; if no entry has that code, the list
        // stays where it is.
        val index = activeMap.indexOfFirst { it.code == target }
        if (index >= 0) {
            listState.scrollToItem(index)
        }
    }

    val itemModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 8.dp)
        .height(48.dp)

    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface)) {
        Row(itemModifier, verticalAlignment = Alignment.CenterVertically) {
            // The header callback serves as the click handler of the leading button.
            IconButton(onClick = header, content = buttonColors)
            Text(
                stringResource(R.string.txt_search),
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                style = MaterialTheme.typography.titleMedium
            )
        }

        // Both inputs write the same query state, so the filter above works the same either way.
        if (isWireless) {
            SearchSpinner(
                query = query,
                onQueryChange = { query = it },
                modifier = Modifier.fillMaxWidth().padding(16.dp, 4.dp),
                spinnerLabel
            )
        } else {
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.fillMaxWidth().padding(16.dp, 4.dp),
                label = searchFieldLabel,
                leadingIcon = searchFieldIcon,
                shape = RoundedCornerShape(12)
            )
        }

        LazyColumn(
            modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
            state = listState,
            contentPadding = PaddingValues(top = 8.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Receives the filtered rows together with the composition's coroutine scope.
            ResultsListHandler(filtered, onSelect, mode, loops, scope)
        }
    }
}

@Composable
internal fun SearchBar(
    open: (String) -> Unit,
    close: () -> Unit,
    onQueryChange: (String) -> Unit,
    size: Long,
    showPlayStore: Boolean
) {
    var text by remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    // Keeps the latest open callback, so an edit never calls one from an older composition.
    val showPlay = rememberUpdatedState(open)

    // Hands the typed text on after the configured delay
    LaunchedEffect(text) {
        delay(size)
        onQueryChange(text)
    }

    if (showPlayStore) {
        Box(Modifier.fillMaxSize()) {
            // Nearly invisible field that only collects keyboard input
            val tfModifier = Modifier
                .size(1.dp)
                .alpha(0.01f)
                .focusRequester(focusRequester)

            // Only when isFireStick is false does the field get the Enter handler below.
            val fireStick = App.settings.isFireStick

            val focus = if (!fireStick) {
                val enterKey = remember {
                    { event: KeyEvent ->
                        if (event.type == KeyEventType.KeyUp && event.key == Key.Enter) {
                            close()
                            true
                        } else {
                            false
                        }
                    }
                }
                tfModifier.onKeyEvent(enterKey)
            } else {
                tfModifier
            }

            // Each edit restarts the delayed hand-off through text and calls open at once with the
            // same string.
            BasicTextField(
                value = text,
                onValueChange = {
                    text = it
                    showPlay.value(it)
                },
                modifier = focus,
                keyboardOptions = KeyboardOptions.Default.copy(capitalization = KeyboardCapitalization.None)
            )
        }
    }

    // Runs once after the first composition, so keys go into the hidden field without a tap.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

@Composable
internal fun TimedSearchBar(
    key: RemoteViewModel,
    repository: (String) -> Unit
) {
    // Starts true and is not changed in this code, so SearchBar shows its field.
    val BackButtonForScreen = remember { mutableStateOf(true) }
    // The delay is in seconds and is 1.2 until the flow emits; below, 1.2 × 1000 gives a 1200 ms
    // wait.
    val ScreenNameHeader = SettingsRepository.inputDelay().collectAsState(1.2f)

    // Refreshes the view model once when the screen enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        key.refresh()
    }

    // Both this callback and the one below do nothing, so neither immediate edits nor Enter have
    // an effect here; only the delayed text reaches repository.
    val onQuery = remember<(String) -> Unit> {
        { }
    }

    val handleQuery = remember<() -> Unit> {
        { }
    }

    // Remembered per repository, so a new repository instance produces a new callback for
    // SearchBar.
    val KeyboardCrossLocal = remember(repository) {
        { text: String -> repository(text) }
    }

    SearchBar(
        open = onQuery,
        close = handleQuery,
        onQueryChange = KeyboardCrossLocal,
        size = (ScreenNameHeader.value * 1000L).toLong(),
        showPlayStore = BackButtonForScreen.value
    )
}
