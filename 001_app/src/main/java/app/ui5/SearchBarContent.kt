/*
 * Renders the body of an entry picker: a header with close and add buttons, an optional
 * single-line form for adding or renaming an entry, and a scrollable list of entries with select,
 * edit and delete actions. All UI state lives in MutableState holders owned by the caller, so
 * every button writes to the same isEditing, deleteIndex, editIndex, text and expanded values the
 * caller reads. Changes to the data go through EntryList's add, set, removeAt and select. Focus
 * and keyboard requests go through the caller's FocusRequester, keyboard controller and coroutine
 * scope whenever the form opens.
 */
package app.ui5

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.data.EntryList
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The states follow fixed pairings: editIndex is null while adding and holds the target position
 * while renaming, deleteIndex marks at most one row awaiting confirmation, and text is the form's
 * buffer. Each action that closes the form also sets text to an empty string and editIndex to
 * null, so a later form never opens with stale input. entryList may be null, in which case the
 * data calls are skipped by the safe calls while the state resets still happen.
 */
@Composable
private fun SearchBarContent(
    maxHeight: Dp,
    headerScrollState: ScrollState,
    keyboardController: SoftwareKeyboardController?,
    isEditing: MutableState<Boolean>,
    deleteIndex: MutableState<Int?>,
    editIndex: MutableState<Int?>,
    text: MutableState<String>,
    expanded: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    buttonSize: Dp,
    focusRequester: FocusRequester,
    entryList: EntryList?,
    listState: ScrollState,
) {

    // The outer column is capped at maxHeight and uses imePadding so the on-screen keyboard pushes
    // the content up instead of covering the form.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = maxHeight)
            .imePadding()
    ) {
        // The header and form scroll with their own state, separate from the entry list below, so
        // on short screens with the keyboard open they can scroll on their own.
        Column(modifier = Modifier.verticalScroll(headerScrollState)) {
            Box(modifier = Modifier.fillMaxWidth().height(64.dp)) {
                // Close dismisses the whole picker: it collapses expanded and discards any pending
                // edit or delete confirmation, leaving no state behind for the next opening.
                IconButton(
                    onClick = {
                        expanded.value = false
                        isEditing.value = false
                        deleteIndex.value = null
                        editIndex.value = null
                        text.value = ""
                    },
                    modifier = Modifier.align(Alignment.CenterStart)
                ) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
                // The title is centered in the 64 dp header box, between the start-aligned close
                // button and the end-aligned add button.
                Text(
                    stringResource(2131820668),
                    modifier = Modifier.align(Alignment.Center),
                    style = MaterialTheme.typography.titleMedium
                )
                Box(modifier = Modifier.align(Alignment.CenterEnd).padding(end = 12.dp)) {
                    // Add opens the form in adding mode; clearing editIndex is what makes the OK
                    // handler append instead of overwrite. It also drops any pending delete
                    // confirmation.
                    IconButton(
                        onClick = {
                            isEditing.value = true
                            deleteIndex.value = null
                            editIndex.value = null
                            text.value = ""
                            coroutineScope.launch {
                                focusRequester.requestFocus()
                                keyboardController?.show()
                            }
                        },
                        modifier = Modifier.size(buttonSize)
                    ) {
                        Icon(Icons.Default.Add, contentDescription = null)
                    }
                }
            }
            HorizontalDivider()

            // The form is composed only while isEditing is true, so its TextField and the
            // focusRequester attached to it exist only in that state.
            if (isEditing.value) {
                Column(modifier = Modifier.padding(horizontal = 12.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Title differs between adding a new entry and editing an existing one
                        Text(
                            if (editIndex.value == null) stringResource(2131820578) else stringResource(2131820824),
                            style = MaterialTheme.typography.titleSmall
                        )
                        Row(horizontalArrangement = Arrangement.End) {
                            // Cancel leaves deleteIndex untouched, so a row awaiting delete
                            // confirmation stays in that state after the form closes.
                            TextButton(
                                onClick = {
                                    isEditing.value = false
                                    editIndex.value = null
                                    text.value = ""
                                },
                                modifier = Modifier.height(32.dp)
                            ) {
                                Text(stringResource(android.R.string.cancel))
                            }
                            Spacer(modifier = Modifier.width(8.dp))
                            // OK saves the buffer as typed: a null editIndex appends it with add,
                            // otherwise set replaces the entry at that position, so editIndex 2
                            // overwrites the third entry. No check on empty or duplicate text
                            // happens here; the value goes to EntryList unchanged.
                            TextButton(
                                onClick = {
                                    val value = text.value
                                    val index = editIndex.value
                                    if (index == null) entryList?.add(value) else entryList?.set(index, value)
                                    isEditing.value = false
                                    deleteIndex.value = null
                                    editIndex.value = null
                                    text.value = ""
                                },
                                modifier = Modifier.height(32.dp)
                            ) {
                                Text(stringResource(android.R.string.ok))
                            }
                        }
                    }
                    // This field is the only place text is typed, and its focusRequester link is
                    // what the add and edit buttons and the effect below move focus to.
                    TextField(
                        value = text.value,
                        onValueChange = { text.value = it },
                        modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                        singleLine = true
                    )
                }
                // Keyed on isEditing, this effect runs when the form enters composition, focusing
                // the field and showing the keyboard once the TextField is attached to
                // focusRequester. Because the block exists only while isEditing is true, the
                // effect restarts only by leaving and re-entering composition.
                LaunchedEffect(isEditing.value) {
                    focusRequester.requestFocus()
                    keyboardController?.show()
                }
            }
        }

        // weight(1f) gives the list whatever height remains under the header within maxHeight.
        Column(modifier = Modifier.weight(1f)) {
            // A null entryList is treated like an empty one, so the empty message shows instead of
            // a list.
            val entries = entryList?.entries ?: emptyList()
            if (entries.isEmpty()) {
                Column(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
                    Text(stringResource(2131821367))
                }
            } else {
                // The outer box stacks the scrolling content and the scrollbar overlay, so the bar
                // sits at the end edge without scrolling with the items.
                Box(modifier = Modifier.fillMaxSize()) {
                    Box(modifier = Modifier.fillMaxSize().verticalScroll(listState)) {
                        Column(modifier = Modifier.fillMaxWidth()) {
                            // Rows are identified by their index, so deleteIndex and editIndex
                            // refer to positions, not entry values; two equal entries are still
                            // distinct rows.
                            entries.forEachIndexed { index, item ->
                                if (deleteIndex.value != index) {
                                    // Selecting an entry hands it to EntryList.select and closes
                                    // the picker, clearing every other state the same way Close
                                    // does.
                                    DropdownMenuItem(
                                        text = { Text(item) },
                                        onClick = {
                                            entryList?.select(item)
                                            isEditing.value = false
                                            deleteIndex.value = null
                                            editIndex.value = null
                                            text.value = ""
                                            expanded.value = false
                                        },
                                        trailingIcon = {
                                            Row {
                                                // Edit loads the entry's current text into the
                                                // buffer and records its position, switching the
                                                // form to renaming; it also drops any pending delete
                                                // confirmation.
                                                IconButton(
                                                    onClick = {
                                                        isEditing.value = true
                                                        deleteIndex.value = null
                                                        editIndex.value = index
                                                        text.value = item
                                                        coroutineScope.launch {
                                                            focusRequester.requestFocus()
                                                            keyboardController?.show()
                                                        }
                                                    },
                                                    modifier = Modifier.size(buttonSize)
                                                ) {
                                                    Icon(Icons.Default.Edit, contentDescription = null)
                                                }
                                                // Delete removes nothing yet; it only marks this row
                                                // so it is redrawn as a confirmation row, and
                                                // tapping delete on another row moves the
                                                // confirmation there because deleteIndex holds one
                                                // position.
                                                IconButton(
                                                    onClick = { deleteIndex.value = index },
                                                    modifier = Modifier.size(buttonSize)
                                                ) {
                                                    Icon(Icons.Default.Delete, contentDescription = null)
                                                }
                                            }
                                        }
                                    )
                                } else {
                                    // Entry waiting for delete confirmation
                                    Row(
                                        modifier = Modifier.fillMaxWidth().padding(8.dp),
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // The confirmation message takes the entry text as its
                                        // format argument, and weight(1f) gives it the remaining
                                        // width so long entries wrap rather than push the buttons
                                        // off the row.
                                        Text(stringResource(2131820798, item), modifier = Modifier.weight(1f))
                                        Row {
                                            // Removing an entry shifts every later entry down by
                                            // one, and an edit target after it moves with it. The
                                            // edit form is cleared only when it targets the
                                            // removed entry itself.
                                            TextButton(
                                                onClick = {
                                                    entryList?.removeAt(index)
                                                    deleteIndex.value = null
                                                    val currentEdit = editIndex.value
                                                    if (currentEdit == index) {
                                                        isEditing.value = false
                                                        editIndex.value = null
                                                        text.value = ""
                                                    } else if (currentEdit != null && currentEdit > index) {
                                                        // For example, when entry 1 is removed while entry 3
                                                        // is being edited, that entry now sits at position
                                                        // 2, so editIndex becomes 2 and OK still overwrites
                                                        // the entry being edited.
                                                        editIndex.value = currentEdit - 1
                                                    }
                                                }
                                            ) {
                                                Text(stringResource(android.R.string.ok))
                                            }
                                            Spacer(modifier = Modifier.width(4.dp))
                                            // Cancel only clears the confirmation; the entry and
                                            // any open form are left as they were.
                                            TextButton(onClick = { deleteIndex.value = null }) {
                                                Text(stringResource(android.R.string.cancel))
                                            }
                                        }
                                    }
                                    // The divider marks off the confirmation row, which is drawn
                                    // as a plain row rather than a menu item.
                                    HorizontalDivider()
                                }
                            }
                        }
                    }

                    // The scrollbar is drawn only when the list can scroll, which also keeps
                    // maxValue nonzero for the division below.
                    if (listState.maxValue > 0) {
                        // Holds the track's measured height in pixels, filled in by onSizeChanged
                        // after layout; it starts at 0 until the first measurement.
                        val trackHeight = remember { mutableFloatStateOf(0f) }
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .width(4.dp)
                                .fillMaxHeight()
                                .background(
                                    MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f),
                                    RoundedCornerShape(2.dp)
                                )
                                .onSizeChanged { trackHeight.floatValue = it.height.toFloat() }
                        ) {
                            // Scrollbar thumb follows the list's scroll position
                            Box(
                                modifier = Modifier
                                    .width(4.dp)
                                    .height(40.dp)
                                    .align(Alignment.TopCenter)
                                    .offset {
                                        // range is the distance the 40 dp thumb can travel, and
                                        // the offset maps scroll progress onto it. With a 400 px
                                        // track at density 2, the thumb is 80 px and range is 320,
                                        // so listState.value 150 of maxValue 300 puts the thumb
                                        // 160 px down. At maxValue the thumb's bottom meets the
                                        // track's bottom.
                                        val range = trackHeight.floatValue - 40.dp.toPx()
                                        IntOffset(0, (range * listState.value / listState.maxValue).roundToInt())
                                    }
                                    .background(
                                        MaterialTheme.colorScheme.primary.copy(alpha = 0.5f),
                                        RoundedCornerShape(2.dp)
                                    )
                            )
                        }
                    }
                }
            }
        }
    }
}
