/*
 * Packs the arguments of one UI event into five untyped slots and, when invoked, runs the action
 * picked by kind. Each secondary constructor either fixes the kind (0, 4, 5, 7, 10, 11) or takes
 * it as a parameter, and reorders its arguments into first to fifth. invoke casts each slot back
 * to the type its branch expects, so a constructor's slot order and the matching branch's casts
 * must change together. Branch 5 returns the launched Job; every other branch falls through to
 * return Unit.
 */
package app.actions

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.channels.ChannelsViewModel
import app.focus.FocusTarget
import app.folders.FoldersViewModel
import app.folders.SetBackgroundTask
import app.folders.SetFolderBackgroundTask
import app.model.Mode
import app.tools.LegacyModeTask
import app.tools.NewModeTask
import app.tools.resetBackgroundInput
import app.ui.AppsViewModel
import app.ui.EditorDefaults
import app.ui.FetchTask
import app.ui.ItemConfig
import app.ui.LaunchSelectedAppTask
import app.ui7.MirrorViewModel
import app.ui.SearchTask
import app.ui.SelectionCallback
import app.ui.SyncTask
import app.ui.VideoFormat
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callback whose action is chosen by [kind]; the other fields hold the values that action works on.
 */
class MultiAction private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
) : () -> Any {

    /**
     * Kind 0 puts items in second, which is checked for emptiness before anything runs, and the
     * scope in fifth for the mirror launch.
     */
    constructor(
        viewModel: SettingsViewModel,
        scope: CoroutineScope,
        items: MutableState<*>,
        mirrorViewModel: MirrorViewModel,
        state: MutableState<*>,
    ) : this(0, viewModel, items, mirrorViewModel, state, scope)

    /**
     * Kind 4 puts fromIndex in fifth and toIndex in fourth, which is the order branch 4 reads them
     * in; the drag offset goes to third.
     */
    constructor(
        draggedKey: MutableState<*>,
        viewModel: ChannelsViewModel,
        fromIndex: IntState,
        toIndex: IntState,
        dragOffset: MutableFloatState,
    ) : this(4, viewModel, draggedKey, dragOffset, toIndex, fromIndex)

    /**
     * Stores target in first, state1 in second, state4 in third, state2 in fourth and state3 in
     * fifth. The branch chosen by kind casts these slots by position, so the mapping matters more
     * than the parameter names.
     */
    constructor(
        target: Any?,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        kind: Int,
    ) : this(kind, target, state1, state4, state2, state3)

    /**
     * The scope lands in fifth, the slot that the launching branches cast to CoroutineScope, and
     * extra lands in third.
     */
    constructor(
        scope: CoroutineScope,
        state1: MutableState<*>,
        state2: MutableState<*>,
        target: Any?,
        extra: Any?,
        kind: Int,
    ) : this(kind, target, state1, extra, state2, scope)

    /**
     * Kind 7 moves the query to first, so SearchTask, called with first, fourth and third, gets
     * query, state1 and state2 in that order.
     */
    constructor(
        scope: CoroutineScope,
        loading: MutableState<*>,
        query: String,
        state1: MutableState<*>,
        state2: MutableState<*>,
    ) : this(7, query, loading, state2, state1, scope)

    /**
     * state1, state3 and state2 fill second, third and fourth, and branch 5 passes second, fourth
     * and third, which restores the order state1, state2, state3.
     */
    constructor(
        scope: CoroutineScope,
        viewModel: AppsViewModel,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
    ) : this(5, viewModel, state1, state3, state2, scope)

    /**
     * Kind 10 does not store callback. Branch 10 reads state2 (fourth) as the haptics flag, checks
     * state3 (third) for emptiness and raises state1 (second).
     */
    constructor(
        callback: () -> Any?,
        view: View,
        scope: CoroutineScope,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
    ) : this(10, view, state1, state3, state2, scope)

    /**
     * Kind 11 is served by the else branch, with onSelect, options, callback, format and label
     * filling first to fifth.
     */
    constructor(
        onSelect: Function4<*, *, *, *, *>,
        label: String,
        options: ArrayList<*>,
        format: VideoFormat,
        callback: Function1<*, *>,
    ) : this(11, onSelect, options, callback, format, label)

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val items = second as MutableState<List<*>>
                // With an empty list only the view model's empty flag is raised; the mirror task
                // is launched only when the list has items.
                if (items.value.isEmpty()) {
                    (first as SettingsViewModel).isListEmpty.value = true
                } else {
                    (fifth as CoroutineScope).launch(
                        block = MirrorTask(third as MirrorViewModel, fourth as MutableState<*>)
                    )
                }
            }
            1 -> {
                val isExpanded = (second as MutableState<Boolean>).value
                val expandedFocusRequester = (fourth as MutableState<FocusTarget>).value
                val collapsedFocusRequester = (fifth as MutableState<FocusTarget>).value
                val finalItemIndex = (third as IntState).intValue
                val onManageClick = first as (Boolean, FocusTarget, FocusTarget, Int) -> Unit
                onManageClick.invoke(isExpanded, expandedFocusRequester, collapsedFocusRequester, finalItemIndex)
            }
            2 -> {
                val mode = second as MutableState<Mode>
                val scope = fifth as CoroutineScope
                val inProgress = fourth as MutableState<Boolean>
                // Modes other than NEW and LEGACY do nothing and leave the in-progress flag
                // untouched. For the two handled modes the flag is set before the task is
                // launched.
                if (mode.value == Mode.NEW) {
                    inProgress.value = true
                    scope.launch(block = NewModeTask(2))
                } else if (mode.value == Mode.LEGACY) {
                    inProgress.value = true
                    scope.launch(
                        block = LegacyModeTask(first as Context, inProgress, third as Lazy<*>)
                    )
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val tempBackgroundUrl = second as MutableState<String>
                val blankString = tempBackgroundUrl.value.isBlank()
                val selectedFolderInfo = fourth as MutableState<Int?>
                // A blank URL skips both setters but still reaches resetBackgroundInput below,
                // which runs in every case.
                if (!blankString) {
                    val folderId = selectedFolderInfo.value
                    val viewModel = first as FoldersViewModel?
                    if (folderId == null) {
                        if (viewModel != null) {
                            val url = tempBackgroundUrl.value
                            if (!url.isBlank()) {
                                viewModel.viewModelScope.launch(
                                    Dispatchers.IO,
                                    block = SetBackgroundTask(viewModel, url)
                                )
                            }
                        }
                    } else if (viewModel != null) {
                        // The non-null assertion relies on folderId, read from the same state just
                        // above, having been non-null.
                        val selectedId: Int = selectedFolderInfo.value!!
                        val url = tempBackgroundUrl.value
                        if (!url.isBlank()) {
                            viewModel.viewModelScope.launch(
                                Dispatchers.IO,
                                block = SetFolderBackgroundTask(viewModel, selectedId, url)
                            )
                        }
                    }
                }
                resetBackgroundInput(
                    fifth as MutableState<Boolean>,
                    third as MutableState<Boolean>,
                    selectedFolderInfo,
                    tempBackgroundUrl,
                )
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val draggedKey = second as MutableState<String?>
                if (draggedKey.value != null) {
                    val fromState = fifth as IntState
                    val toState = fourth as IntState
                    // Dropping back on the starting index skips the reorder entirely.
                    if (fromState.intValue != toState.intValue) {
                        // Move the dragged channel to its drop position and renumber the display order.
                        val from = fromState.intValue
                        val to = toState.intValue
                        val viewModel = first as ChannelsViewModel
                        val uiStateFlow = viewModel.uiStateFlow
                        val visibleChannels = uiStateFlow.value.visibleChannels.toMutableList()
                        // Because the item is removed before it is inserted, to indexes the
                        // shortened list. With [A, B, C, D], from = 1 and to = 3, the list becomes
                        // [A, C, D] and then [A, C, D, B], and displayOrder is renumbered 0 to 3
                        // in that order.
                        visibleChannels.add(to, visibleChannels.removeAt(from))
                        visibleChannels.forEachIndexed { index, channel ->
                            channel.displayOrder = index
                        }
                        // Hidden channels are republished unchanged alongside the reordered
                        // visible list.
                        viewModel.publishLists(visibleChannels, uiStateFlow.value.hiddenChannels)
                    }
                }
                // This runs whether or not a move happened, so every drop ends with no dragged key
                // and a zero offset.
                draggedKey.value = null
                (third as MutableFloatState).floatValue = 0.0f
            }
            // This is the only branch that returns a value: the Job of the launched
            // LaunchSelectedAppTask.
            5 -> return (fifth as CoroutineScope).launch(
                block = LaunchSelectedAppTask(
                    first as AppsViewModel,
                    second as MutableState<Any?>,
                    fourth as MutableState<Any?>,
                    third as MutableState<Any?>,
                )
            )
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val configs = second as MutableState<Map<String, ItemConfig>>
                val current = configs.value
                val key = (fourth as MutableState<String>).value
                // The config for the key is copied with an empty list and the default selection.
                // Map plus builds a new map that adds or replaces that key, so the state receives
                // a new value.
                val resetConfig = (first as ItemConfig).copy(emptyList(), AppsViewModel.defaultSelection)
                configs.value = current + (key to resetConfig)
                (fifth as MutableState<Any?>).value = EditorDefaults.initialState
                (third as MutableState<Boolean>).value = false
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val loading = second as MutableState<Boolean>
                // loading is raised before launching; SearchTask receives the same state.
                loading.value = true
                (fifth as CoroutineScope).launch(
                    Dispatchers.IO,
                    block = SearchTask(
                        first as String,
                        fourth as MutableState<Any?>,
                        third as MutableState<Any?>,
                        loading,
                    )
                )
            }
            8 -> {
                val loading = second as MutableState<Boolean>
                loading.value = true
                (fifth as CoroutineScope).launch(
                    Dispatchers.IO,
                    block = FetchTask(
                        fourth as MutableState<Any?>,
                        first as MutableState<Any?>,
                        third as MutableState<Any?>,
                        loading,
                    )
                )
            }
            9 -> {
                // With a non-empty list, a long-press haptic plays only if the fifth flag is set,
                // and then the third flag is raised. An empty list raises the second flag instead.
                if ((fourth as MutableState<List<*>>).value.isNotEmpty()) {
                    if ((fifth as MutableState<Boolean>).value) {
                        (first as View).performHapticFeedback(
                            HapticFeedbackConstants.LONG_PRESS
                        )
                    }
                    (third as MutableState<Boolean>).value = true
                } else {
                    (second as MutableState<Boolean>).value = true
                }
            }
            10 -> {
                // The keyboard-tap haptic depends only on the fourth flag, and the sync task is
                // launched regardless of the list. An empty list additionally raises the second
                // flag.
                if ((fourth as MutableState<Boolean>).value) {
                    (first as View).performHapticFeedback(
                        HapticFeedbackConstants.KEYBOARD_TAP
                    )
                }
                (fifth as CoroutineScope).launch(Dispatchers.IO, block = SyncTask(2))
                if ((third as MutableState<List<*>>).value.isEmpty()) {
                    (second as MutableState<Boolean>).value = true
                }
            }
            else -> {
                val result = fourth as VideoFormat
                // The label is the height text with a "p" suffix; for example, a height of "1080"
                // gives "1080p".
                val formatLabel: String = result.height() + "p"
                val callback = SelectionCallback(
                    third as (String) -> Unit,
                    result,
                    13
                )
                val options = second as ArrayList<*>
                (first as (String, ArrayList<*>, String, SelectionCallback) -> Unit).invoke(
                    fifth as String,
                    options,
                    formatLabel,
                    callback
                )
            }
        }
        return Unit
    }
}
