/*
 * Renders one lazy-list item in one of two forms: a text row with edit and delete buttons, or a
 * selectable chip for a file. Each public constructor fixes the kind and stores its own arguments
 * in the untyped extra and secondary fields. invoke branches on kind and casts those fields back,
 * so the constructor used and the branch taken must stay in step. selectedName is shared by all
 * items: the text row passes it to the FocusEffect callbacks, while the chip both reads and writes
 * it.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.io.File

/**
 * kind 0 means text row and any other value means file chip; extra holds the FocusEffect or the
 * directory, and secondary holds the string list or the extra state.
 */
class ListItemLambda private constructor(
    private val kind: Int,
    private val items: List<Any?>,
    private val extra: Any?,
    private val secondary: Any?,
    private val selectedName: MutableState<String>
) {

    // Row of a text list with two action buttons
    constructor(
        items: List<Any?>,
        focusEffect: FocusEffect,
        selectedName: MutableState<String>,
        list: SnapshotStateList<String>
    ) : this(0, items, focusEffect, list, selectedName)

    // Selectable chip for a file
    constructor(
        items: List<Any?>,
        selectedName: MutableState<String>,
        directory: File,
        extraState: MutableState<*>
    ) : this(1, items, directory, extraState, selectedName)

    @Composable
    operator fun invoke(receiver: LazyItemScope, index: Int) {
        // The casts below throw ClassCastException when the entry at index doesn't match the kind,
        // such as a File in a text-row list.
        when (kind) {
            0 -> {
                val itemText = items[index] as String

                val fr = extra as FocusEffect

                @Suppress("UNCHECKED_CAST")
                val sr = secondary as SnapshotStateList<String>

                androidx.compose.foundation.layout.Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { fr.onItemClick(itemText, selectedName) }
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the text only the width the buttons leave, so a long entry
                    // is cut to one ellipsized line instead of pushing the buttons out.
                    Text(
                        text = itemText,
                        modifier = Modifier.weight(1f),
                        fontSize = 16.sp,
                        lineHeight = 26.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Row {
                        // Both buttons pass the shared list and this item's index rather than the
                        // text, so FocusEffect finds the entry by position.
                        IconButton(
                            onClick = { fr.onEditItem(sr, index, selectedName) },
                            modifier = Modifier.size(26.dp)
                        ) {
                            Icon(Icons.Default.Edit, contentDescription = null)
                        }
                        IconButton(
                            onClick = { fr.onRemoveItem(sr, index) },
                            modifier = Modifier.size(26.dp)
                        ) {
                            Icon(Icons.Default.Delete, contentDescription = null)
                        }
                    }
                }
            }
            else -> {
                val file = items[index] as File

                // Selection compares file names only, so a chip is highlighted whenever
                // selectedName equals its name, whatever folder the file came from.
                val selected = selectedName.value == file.name

                val directory = extra as File
                val extraState = secondary as MutableState<*>

                // Writing selectedName recomposes every chip that reads it, which moves the
                // highlight to the clicked chip.
                FilterChip(
                    selected = selected,
                    onClick = {
                        selectedName.value = file.name
                    },
                    label = { Text(file.name) },
                    modifier = Modifier.height(28.dp),
                    trailingIcon = {
                        FileChipTrailingIcon(file, directory, extraState, selectedName)
                    }
                )
            }
        }
    }
}
