/*
 * Renders the keyboard settings page as a Compose screen that a caller builds once with its state
 * holders and then invokes as a composable. A header with a back button sits above an enable
 * switch. Only while that switch is on does a second switch appear, and it chooses between a
 * scrolling list of physical keyboard layouts and a list of input method options. Switch changes
 * go to handler objects built from the coroutine scope, and the list bodies come from content
 * builders that receive the shared holders, so the screen itself only reads state and never writes
 * it.
 */
package app.ui7

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.talbera.atvtools.R
import handlers.KeyboardToggleHandler
import kotlinx.coroutines.CoroutineScope
import lists.KeyboardLayoutListContent
import toggles.InputModeToggleHandler

/**
 * Most constructor parameters are MutableState holders owned by the caller. The screen reads a few
 * of them directly and forwards the rest, unread, to the input method list builder.
 */
class KeyboardSettingsScreen(
    private val layoutState: MutableState<String>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val inputMethodIds: Set<Any?>,
    private val selectedId: String?,
    private val onItemSelected: () -> Unit,
    private val showHints: Boolean,
    private val icon: Drawable?,
    private val onBackClick: () -> Unit,
    private val switchOnState: MutableState<Boolean>,
    private val layoutIdState: MutableState<String>,
    private val voiceEnabledState: MutableState<Boolean>,
    private val layoutNameState: MutableState<String>,
    private val candidateState: MutableState<Boolean?>,
    private val shortcutState: MutableState<Boolean?>,
    private val hapticState: MutableState<Boolean?>,
    private val autoCapState: MutableState<Boolean?>,
    private val predictiveState: MutableState<Boolean?>,
    private val punctuationState: MutableState<Boolean?>,
    private val spellCheckState: MutableState<Boolean?>,
    private val swipeState: MutableState<Boolean?>,
    private val symbolState: MutableState<Boolean?>,
    private val numberRowState: MutableState<Boolean?>,
    private val prefixState: MutableState<String?>,
    private val suffixState: MutableState<String?>
) {
    @Composable
    operator fun invoke() {
        // Delegated reads subscribe this composable to both states, so flipping either switch
        // recomposes the screen and swaps the visible sections.
        val isEnabled by switchOnState
        val isVoiceEnabled by voiceEnabledState

        Column(modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp)) {
            Row(
                modifier = Modifier.padding(bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shifted 12dp left, so the arrow sits inside the column's 24dp horizontal
                // padding.
                IconButton(
                    onClick = onBackClick,
                    modifier = Modifier.offset(x = (-12).dp)
                ) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
                Text(
                    text = context.getString(R.string.keyboard),
                    style = MaterialTheme.typography.titleLarge.copy(fontSize = 18.sp)
                )
            }
            // Shared by all switches on this screen
            val switchModifier = Modifier.scale(0.75f)
            // The bottom padding is 2dp only while the keyboard is enabled and the second switch
            // row follows. When it is disabled, this row ends the screen.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = if (isEnabled) 2.dp else 0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = context.getString(R.string.enable_keyboard),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium
                )
                // The handler is remembered per scope, so recompositions reuse one instance and
                // only a new scope creates another.
                Switch(
                    checked = isEnabled,
                    onCheckedChange = remember(scope) { KeyboardToggleHandler(scope) },
                    modifier = switchModifier
                )
            }
            if (isEnabled) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = context.getString(R.string.keyboard_input_method),
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // Keyed on the scope and the layout id holder, the handler is recreated only
                    // if either object changes. It receives the holder itself, not its current
                    // value.
                    Switch(
                        checked = isVoiceEnabled,
                        onCheckedChange = remember(scope, layoutIdState) {
                            InputModeToggleHandler(scope, layoutIdState)
                        },
                        modifier = switchModifier
                    )
                }
                // Remembered outside the branch, so both lists use the same connection instance,
                // which survives switching between them while the keyboard stays enabled.
                val scrollConnection = remember { KeyboardListScrollConnection() }
                if (!isVoiceEnabled) {
                    // Physical keyboard layouts; falls back to the first entry when the saved one is unknown
                    val layouts = KeyboardLayouts.layouts.keys.toList()
                    // An empty saved layout is treated as english_us_intl before the lookup.
                    val selectedLayout = layoutState.value.ifEmpty { "english_us_intl" }
                    // indexOf gives -1 for a key absent from the map, and coerceAtLeast turns that
                    // into 0. A known key at position 3 stays 3.
                    val selectedIndex = layouts.indexOf(selectedLayout).coerceAtLeast(0)
                    val listState = rememberLazyListState()
                    // Keyed on the index, the jump reruns only when the selection moves, not on
                    // every recomposition, so user scrolling is not reset.
                    LaunchedEffect(selectedIndex) {
                        listState.scrollToItem(selectedIndex)
                    }
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .nestedScroll(scrollConnection),
                        state = listState,
                        content = remember(layouts, selectedLayout, scope) {
                            // The content is rebuilt only when the layout keys, the selected
                            // layout or the scope change.
                            KeyboardLayoutListContent(layouts, selectedLayout, scope)
                        }
                    )
                } else {
                    // An empty id means the virtual keyboard, and the same literal drives
                    // isVirtual below.
                    val inputMethodId = layoutIdState.value.ifEmpty { "virtual" }
                    // Falls back to the id as the display name, so an empty name with id virtual
                    // shows virtual.
                    val inputMethodName = layoutNameState.value.ifEmpty { inputMethodId }
                    val isVirtual = inputMethodId == "virtual"
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .nestedScroll(scrollConnection),
                        content = remember(
                            context, isVirtual, scope, inputMethodId, inputMethodIds, selectedId,
                            onItemSelected, showHints, icon, inputMethodName
                        ) {
                            // The remember keys omit the per-option state holders. They are passed
                            // as objects, so a change in their values does not rebuild this
                            // content.
                            InputMethodListContent(
                                context, isVirtual, scope, candidateState, inputMethodId, inputMethodIds,
                                shortcutState, hapticState, autoCapState, predictiveState, punctuationState,
                                spellCheckState, swipeState, symbolState, onItemSelected, showHints, selectedId,
                                icon, numberRowState, prefixState, suffixState, inputMethodName
                            )
                        }
                    )
                }
            }
        }
    }
}
