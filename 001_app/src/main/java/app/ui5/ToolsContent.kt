/*
 * Builds the tools screen: a navigation host plus an overlay, install dialogs, a draggable bubble
 * and an expanded view, all driven by mutable state passed into the constructor. The invoke
 * operator shrinks vertical padding as the sheet progresses and records the container size. It
 * reruns snapBubble whenever size, route, loading, sheet progress, orientation or hidden state
 * change, and dragBubble moves the bubble within that container. A tap on the bubble sets
 * isExpanded and opens a ModalBottomSheet, while a long press also sets showDialog so a full-width
 * Dialog opens instead.
 */
package app.ui5

import android.content.Context
import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import app.actions.InstallDialog
import app.actions.InstallErrorDialog
import app.actions.InstallViewModel
import app.dialogs.MessageDialog
import app.ui.files.FileBrowserViewModel
import app.ui6.AppsViewModel
import app.ui7.MirrorViewModel
import app.widgets.LoadingSpinner

/**
 * Tools screen content laid out inside the given padding.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
class ToolsContent(
    val state: ExpandableSheetState,
    val onDismiss: () -> Unit,
    val context: Context,
    val host: MirrorViewModel,
    val density: Density,
    val fillWidth: Boolean,
    val sidePadding: Dp,
    val selectedIndex: MutableState<Int>,
    val colors: SheetState,
    val route: String,
    val isLoading: MutableState<Boolean>,
    val configuration: Configuration,
    val isHidden: MutableState<Boolean>,
    val isOpen: MutableState<Boolean>,
    val model: NavHostController,
    val uiState: InstallViewModel,
    val repository: AppsViewModel,
    val handler: FileBrowserViewModel,
    val actions: PlaybackViewModel,
    val listener: ToolsController,
    val showDialog: MutableState<Boolean>,
    val scope: CoroutineScope,
    val isEditing: MutableState<Boolean>,
    val durationMillis: Long,
    val isSelected: MutableState<Boolean>,
    val isPinned: MutableState<Boolean>,
    val isExpanded: MutableState<Boolean>,
    val showBanner: MutableState<Boolean>,
    val title: MutableState<String>,
    val subtitle: MutableState<Boolean>,
    val message: MutableState<String>,
    val showSpinner: MutableState<Boolean>,
) {

    /**
     * Horizontal padding is always resolved as left-to-right; vertical padding is multiplied by
     * one minus the clamped progress, so with progress 0.25 a 40dp top inset becomes 30dp, and any
     * progress of 1 or more removes it.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Vertical padding shrinks as the sheet state progresses towards 1.
        Box(
            Modifier.padding(
                start = padding.calculateStartPadding(LayoutDirection.Ltr),
                top = (1f - state.progress().coerceIn(0f, 1f)) * padding.calculateTopPadding(),
                end = padding.calculateEndPadding(LayoutDirection.Ltr),
                bottom = (1f - state.progress().coerceIn(0f, 1f)) * padding.calculateBottomPadding(),
            )
        ) {
            // This composition-bound scope goes to dragBubble, separate from the constructor scope
            // used by the long-press handler.
            val coroutineScope = rememberCoroutineScope()
            // Must stay equal to the 48.dp Surface size below, or snapping and dragging would
            // bound a bubble of the wrong size.
            val bubbleSizePx = with(LocalDensity.current) { 48.dp.toPx() }
            val topMarginPx = with(LocalDensity.current) { 80.dp.toPx() }
            val bottomMarginPx = with(LocalDensity.current) { 64.dp.toPx() }
            // Stays (0, 0) until the first onSizeChanged, which is why the snapping effect below
            // is keyed on both dimensions.
            val containerSize = remember { mutableStateOf(Pair(0f, 0f)) }
            // bubbleX and bubbleY key the drag handler, while offsetX and offsetY are what the
            // bubble's offset modifier actually reads.
            val bubbleX = remember { mutableFloatStateOf(0f) }
            val bubbleY = remember { mutableFloatStateOf(0f) }
            val offsetX = remember { mutableFloatStateOf(0f) }
            val offsetY = remember { mutableFloatStateOf(0f) }
            // derivedStateOf reads a plain Configuration field, so a new orientation is picked up
            // only through the remember key.
            val orientation = remember(configuration.orientation) { derivedStateOf { configuration.orientation } }

            // Any change to these keys cancels the running effect and starts snapBubble again with
            // the latest values.
            LaunchedEffect(
                containerSize.value.first,
                containerSize.value.second,
                bubbleSizePx,
                route,
                isLoading.value,
                state.progress(),
                orientation.value,
                isHidden.value,
            ) {
                snapBubble(
                    containerSize, bubbleSizePx, route, state, topMarginPx, bottomMarginPx,
                    bubbleY, bubbleX, offsetX, offsetY, isOpen, isLoading,
                )
            }

            // Reports its size in pixels, matching the pixel margins and bubble size handed to
            // snapBubble and dragBubble.
            Box(
                Modifier
                    .fillMaxSize()
                    .onSizeChanged { containerSize.value = Pair(it.width.toFloat(), it.height.toFloat()) }
            ) {
                // Starts at the tools destination; the route parameter is compared with that same
                // route to gate the overlay, focus target and bubble.
                NavHost(model, Destination.TOOLS.route, Modifier.fillMaxSize()) {
                    toolsGraph(
                        model, uiState, host, repository, context,
                        isEditing, durationMillis, isSelected, handler, actions,
                    )
                }

                // The overlay appears only on the tools route while loading or while the sheet is
                // active, and its callback stores the pinned flag.
                if ((isLoading.value || state.isActive()) && route == Destination.TOOLS.route) {
                    ToolsOverlay(state, listener) { isPinned.value = it }
                }

                // Each value is read from InstallViewModel state, so any change to it recomposes
                // the dialog; confirm, cancel and open are delegated back to the view model.
                if (uiState.isDialogVisible.value) {
                    InstallDialog(
                        uiState.installState.value,
                        uiState.appName.value,
                        uiState.progress.intValue,
                        uiState.maxProgress.intValue,
                        { uiState.confirm() },
                        { uiState.cancel() },
                        uiState.isIndeterminate.value,
                        uiState.transferRate,
                        fileDetails = uiState.fileDetails.value,
                        showDetails = uiState.showDetails.value,
                        versionName = uiState.versionName.value,
                        sizeText = uiState.sizeText.value,
                        statusText = uiState.statusText.value,
                        onOpen = { uiState.openApp() },
                        sourcePath = uiState.sourcePath.value,
                        targetPath = uiState.targetPath.value,
                        icon = uiState.icon.value,
                        packageName = uiState.packageName.value,
                    )
                }

                // Dismissing clears the error through the view model, which hides this dialog on
                // the next recomposition.
                if (uiState.isErrorVisible.value) {
                    InstallErrorDialog(uiState.errorMessage.value) { uiState.dismissError() }
                }

                // The effect keys are exactly the three inputs of shouldFocus, so focus is
                // requested or cleared whenever that condition can change.
                val focusRequester = remember { FocusRequester() }
                val focusManager = LocalFocusManager.current
                val shouldFocus = state.isActive() && isLoading.value && route == Destination.TOOLS.route
                LaunchedEffect(state.isActive(), isLoading.value, route) {
                    // Effects run after composition, so the focusable Box below is already
                    // attached when requestFocus is called.
                    if (shouldFocus) focusRequester.requestFocus() else focusManager.clearFocus()
                }
                if (shouldFocus) {
                    // Empty focus target that forwards hardware key events to the listener.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester)
                            .focusable()
                            .onKeyEvent { listener.onKeyEvent(it) }
                    ) {}
                }

                // Draggable bubble shown while the sheet is almost collapsed.
                if (!isHidden.value && isOpen.value) {
                    // Hidden on the file_manager route and once progress reaches 0.1, so at 0.05
                    // the bubble shows and at 0.1 it does not.
                    if (route != "file_manager" && state.progress().coerceIn(0f, 1f) < 0.1f) {
                        Surface(
                            modifier = Modifier
                                .size(48.dp)
                                .offset { IntOffset(offsetX.floatValue.roundToInt(), offsetY.floatValue.roundToInt()) }
                                .clip(RoundedCornerShape(10.dp))
                                .pointerInput(bubbleX.floatValue, bubbleY.floatValue) {
                                    // pointerInput is keyed on bubbleX and bubbleY, so the drag
                                    // handler restarts whenever either coordinate changes.
                                    dragBubble(containerSize, bubbleSizePx, bubbleX, offsetX, offsetY, coroutineScope, bubbleY)
                                }
                                .combinedClickable(
                                    onLongClick = {
                                        scope.launch {
                                            // showDialog is set before isExpanded, so the expanded
                                            // branch below chooses the Dialog rather than the
                                            // sheet.
                                            showDialog.value = true
                                            isExpanded.value = true
                                        }
                                    },
                                    onClick = { isExpanded.value = true },
                                ),
                            shape = RoundedCornerShape(10.dp),
                            color = MaterialTheme.colorScheme.secondaryContainer,
                            contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                        ) {
                            // Both gestures are attached after clip, so only the rounded 48dp
                            // square reacts to drags, taps and long presses.
                            ToolsBubbleIcon()
                        }
                    }
                }
            }
        }

        // Dismissing clears showBanner, which removes the dialog on the next recomposition.
        if (showBanner.value) {
            MessageDialog(title.value, subtitle.value, message.value) { showBanner.value = false }
        }

        if (showSpinner.value) {
            // Drawn outside the padded Box, so it is not affected by the progress-scaled insets.
            LoadingSpinner(0f, 0f, 0f, 0f, 0f, 0f)
        }

        // Always enabled while this content is composed; back presses go to onDismiss unless a
        // shown Dialog or sheet consumes them first.
        BackHandler { onDismiss() }

        // Keyed on Unit, so bindHost runs once on entry; its return value must be the
        // DisposableEffectResult used on disposal.
        DisposableEffect(Unit) {
            bindHost(host, isEditing, context, isSelected)
        }

        if (isExpanded.value) {
            // Dismissing the Dialog clears only isExpanded, and nothing in this class sets
            // showDialog back to false, so later taps also open the Dialog.
            if (showDialog.value) {
                Dialog(
                    onDismissRequest = { isExpanded.value = false },
                    properties = DialogProperties(
                        dismissOnBackPress = true,
                        dismissOnClickOutside = true,
                        usePlatformDefaultWidth = false,
                    ),
                ) {
                    ToolsDialogContent(isExpanded)
                }
            } else {
                // Window width is in pixels and is converted with the constructor density, not
                // LocalDensity.
                val windowWidth = LocalWindowInfo.current.containerSize.width
                // Example: 1080px at density 2.625 gives about 411.4dp; with 16dp sidePadding the
                // sheet width is about 395.4dp.
                val sheetWidth = with(density) { windowWidth.toDp() } - sidePadding
                ModalBottomSheet(
                    onDismissRequest = {
                        selectedIndex.value = -1
                        isExpanded.value = false
                    },
                    modifier = if (fillWidth) {
                        // The start padding is applied inside the reduced width, so content is
                        // inset by sidePadding within sheetWidth.
                        Modifier.width(sheetWidth).padding(start = sidePadding)
                    } else {
                        Modifier.fillMaxWidth()
                    },
                    sheetState = colors,
                    sheetGesturesEnabled = selectedIndex.value == -1,
                    containerColor = MaterialTheme.colorScheme.surfaceContainer,
                    dragHandle = null,
                    contentWindowInsets = { WindowInsets(0) },
                ) {
                    // Receives the same selectedIndex and isExpanded states, so its selections can
                    // turn off sheet gestures and it can close the sheet.
                    ToolsSheetContent(selectedIndex, isExpanded)
                }
            }
        }
    }
}
