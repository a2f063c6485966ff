/*
 * Renders one of two pieces of a file browser's top bar, chosen by a mode fixed at construction: a
 * selection bar, or the entries of an overflow menu. Callers pick the mode through the secondary
 * constructor they call. The two constructors differ only in parameter order. The selection bar's
 * dropdown builds a mode 0 instance of this same class for its contents. Both pieces read and
 * write the shared isLoading state, which also decides whether that dropdown is open.
 */
package app.ui.files

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import app.service.MultiActionLambda
import app.ui5.SetBooleanStateAction

/**
 * The primary constructor is private, so mode can only be 0 or 1 through the two secondary
 * constructors.
 */
class MainScreenContent private constructor(
    private val mode: Int,
    private val selectedItems: MutableState<*>,
    private val viewModel: FileBrowserViewModel,
    private val context: Context,
    private val showDialog: MutableState<*>,
    private val launcher: e.j,
    private val callbacks: MainViewModel,
    private val isLoading: MutableState<Boolean>
) {
    /**
     * Starting the argument list with selectedItems selects mode 0, the menu entries.
     */
    constructor(
        selectedItems: MutableState<*>,
        viewModel: FileBrowserViewModel,
        context: Context,
        showDialog: MutableState<*>,
        launcher: e.j,
        callbacks: MainViewModel,
        isLoading: MutableState<Boolean>
    ) : this(0, selectedItems, viewModel, context, showDialog, launcher, callbacks, isLoading)

    /**
     * Starting the argument list with viewModel selects mode 1, the selection bar.
     */
    constructor(
        viewModel: FileBrowserViewModel,
        selectedItems: MutableState<*>,
        showDialog: MutableState<*>,
        callbacks: MainViewModel,
        isLoading: MutableState<Boolean>,
        context: Context,
        launcher: e.j
    ) : this(1, selectedItems, viewModel, context, showDialog, launcher, callbacks, isLoading)

    // Mode 0 renders the overflow menu entries, any other mode the selection bar.
    @Composable
    operator fun invoke() {
        if (mode != 0) {
            Box(modifier = Modifier.fillMaxWidth(1.0f)) {
                Box(modifier = Modifier.fillMaxSize()) {
                    Row(
                        modifier = Modifier.align(Alignment.CenterStart),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val clearAction = remember(viewModel) { ActionCallback(viewModel, 18) }
                        IconButton(onClick = clearAction, content = ComposableLambdas.clearIcon)
                        // selectedItems must hold a Set here, or the cast throws. The text shows
                        // its size, for example "3" for three selected entries.
                        Text(
                            text = (selectedItems.value as Set<*>).size.toString(),
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                    Row(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Keyed on showDialog and callbacks, so the lambda is rebuilt whenever
                        // either instance changes.
                        val action = remember(showDialog, callbacks) { MultiActionLambda(19, showDialog, callbacks) }
                        IconButton(onClick = action, modifier = Modifier.size(28.dp), content = ComposableLambdas.actionIcon)
                        Box(modifier = Modifier.padding(end = 10.dp)) {
                            // Remembered without keys, so this action keeps the isLoading instance
                            // it first received for as long as it stays in composition.
                            val action2 = remember { SetBooleanStateAction(28, isLoading) }
                            IconButton(onClick = action2, modifier = Modifier.size(28.dp), content = ComposableLambdas.menuIcon)
                            val checked = isLoading.value
                            val action3 = remember { SetBooleanStateAction(29, isLoading) }
                            // The menu is open exactly while isLoading is true. The negative y
                            // offset lifts it 60 dp above its anchor.
                            DropdownMenu(
                                expanded = checked,
                                onDismissRequest = action3,
                                offset = DpOffset(14.dp, (-60).dp)
                            ) {
                                // The argument order matches the first secondary constructor, so
                                // this nested instance renders the mode 0 entries inside the
                                // dropdown.
                                MainScreenContent(showDialog, viewModel, context, selectedItems, launcher, callbacks, isLoading).invoke()
                            }
                        }
                    }
                }
            }
        } else {
            // The two transfer entries differ only in their last argument, 0 or 1. Each is rebuilt
            // when any of its keys changes.
            val action4 = remember(selectedItems, viewModel, context, showDialog, launcher, callbacks) { FileTransferAction(viewModel, context, launcher, isLoading, callbacks, selectedItems, showDialog, 0) }
            FileComposables(2131821317, action4)
            val action5 = remember(selectedItems, viewModel, context, showDialog, launcher, callbacks) { FileTransferAction(viewModel, context, launcher, isLoading, callbacks, selectedItems, showDialog, 1) }
            FileComposables(2131820772, action5)
            // Keyed only on viewModel, so a new isLoading instance is not picked up until the view
            // model itself changes.
            val action6 = remember(viewModel) { LoadState(viewModel, isLoading, 1) }
            FileComposables(2131821531, action6)
            val action7 = remember(viewModel) { LoadState(viewModel, isLoading, 2) }
            FileComposables(2131821108, action7)
        }
    }
}
