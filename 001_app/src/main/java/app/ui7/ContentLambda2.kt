/*
 * Composes a full-size controller screen as a box that hands pointer input to a
 * ControlsPointerHandler. While the screen is neither loading nor dismissed, the box also passes
 * current state values and prebuilt callbacks to GamepadScreen.drawControllerContent. Reading each
 * MutableState's value during composition subscribes this scope, so changing any of them
 * recomposes it with fresh values. Callbacks are wrapped in remember so the same objects survive
 * recomposition and are rebuilt only when their keys change. The maps, flow and states are shared
 * by reference between the pointer handler and the callbacks.
 */
package app.ui7

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import app.ui.actions.DismissAction
import app.ui.controls.SettingsAction
import app.ui.input.LayoutStateCallback
import app.ui.state.StateAction
import kotlinx.coroutines.flow.MutableStateFlow

class ContentLambda2(
    private val itemsById: Map<*, *>,
    private val stateFlow: MutableStateFlow<*>,
    private val labelMap: Map<*, *>,
    private val edgePadding: Float,
    private val selectedState: MutableState<*>,
    private val cornerRadius: Float,
    private val sizeMap: Map<*, *>,
    private val offsetMap: Map<*, *>,
    private val colorMap: Map<*, *>,
    private val shapeMap: Map<*, *>,
    private val visibleState: MutableState<Boolean>,
    private val listState: LayoutData,
    private val onClick: () -> Unit,
    private val focusedState: MutableState<Boolean>,
    private val pressedState: MutableState<Boolean>,
    private val indexMap: Map<*, *>,
    private val keys: Set<*>,
    private val onDismiss: () -> Unit,
    private val config: GamepadSettings,
    private val contentState: MutableState<ControllerContent>,
    private val loadingState: MutableState<Boolean>,
    private val dismissedState: MutableState<Boolean>,
    private val sizeState: MutableState<ControllerSize>,
    private val titleState: MutableState<String>,
    private val expandedState: MutableState<Boolean>,
    private val enabledFlagState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        val modifier = Modifier.fillMaxSize()
        // Used as the pointerInput key, so flipping visibleState cancels the running pointer
        // handler and starts it again.
        val pointerKey = visibleState.value
        // The handler is rebuilt only when one of these ten keys changes.
        val pointerHandler = remember(
            itemsById, stateFlow, labelMap, edgePadding, selectedState,
            cornerRadius, sizeMap, offsetMap, colorMap, shapeMap
        ) {
            ControlsPointerHandler(
                visibleState, sizeMap, offsetMap, colorMap, shapeMap,
                stateFlow, itemsById, selectedState, labelMap, cornerRadius, edgePadding
            )
        }
        Box(modifier = modifier.pointerInput(pointerKey, pointerHandler)) {
            // When either flag is true, nothing is drawn but the box still receives pointer input.
            // Leaving this branch also forgets every remember below, so each is created afresh
            // when the branch is entered again.
            if (!loadingState.value && !dismissedState.value) {
                val size = sizeState.value
                val swapSticks = listState.swapSticks
                // width and height come from the same sizeState value already held in size.
                val width = sizeState.value.width
                val height = sizeState.value.height
                val visible = visibleState.value
                val title = titleState.value
                val expanded = expandedState.value
                val enabled = enabledFlagState.value
                val content = contentState.value
                // Both callbacks share the flow and differ only in the trailing argument, 0 or 1.
                val firstFlowCallback = remember(stateFlow) { FlowCallback(stateFlow, 0) }
                val secondFlowCallback = remember(stateFlow) { FlowCallback(stateFlow, 1) }
                // Key-less remember calls run once per entry into this branch, so these keep the
                // state objects captured at that time.
                val loadingAction = remember { StateAction(7, loadingState) }
                val titleUpdate = remember { StateUpdate(4, titleState) }
                // These are rebuilt when any listed key is replaced by a different object, for
                // example a new listState instance.
                val layoutCallback = remember(focusedState, pressedState, listState) {
                    LayoutStateCallback(listState, focusedState, pressedState, 11)
                }
                val firstMappingCallback = remember(indexMap, focusedState, pressedState, listState) {
                    MappingCallback(titleState, indexMap, listState, focusedState, pressedState, 0)
                }
                val secondMappingCallback = remember(indexMap, focusedState, pressedState, listState) {
                    MappingCallback(titleState, indexMap, listState, focusedState, pressedState, 1)
                }
                val keyMappingCallback = remember(keys, focusedState, pressedState, listState, indexMap) {
                    KeyMappingCallback(keys, indexMap, listState, focusedState, pressedState, 1)
                }
                val dismissAction = remember(onDismiss) {
                    DismissAction(onDismiss, titleState, visibleState, 2)
                }
                val settingsAction = remember(focusedState, config, pressedState, contentState) {
                    SettingsAction(config, focusedState, pressedState, contentState, titleState, visibleState, 9)
                }
                val dismissedAction = remember { StateAction(5, dismissedState) }
                val expandedUpdate = remember { StateUpdate(2, expandedState) }
                val enabledAction = remember { StateAction(6, enabledFlagState) }
                // Unlike the other StateUpdate calls, this one is keyed on its state, so a new
                // contentState yields a new updater.
                val contentUpdate = remember(contentState) { StateUpdate(3, contentState) }
                // Arguments are positional. Each current value, such as title, expanded, enabled
                // or content, is followed by the callback built for it, so the order must match
                // the callee's parameters.
                GamepadScreen.drawControllerContent(
                    size,
                    listState,
                    labelMap,
                    swapSticks,
                    width,
                    height,
                    firstFlowCallback,
                    secondFlowCallback,
                    loadingAction,
                    onClick,
                    visible,
                    title,
                    titleUpdate,
                    layoutCallback,
                    indexMap,
                    keys,
                    firstMappingCallback,
                    secondMappingCallback,
                    keyMappingCallback,
                    dismissAction,
                    settingsAction,
                    dismissedAction,
                    expanded,
                    expandedUpdate,
                    enabled,
                    enabledAction,
                    content,
                    contentUpdate
                )
            }
        }
    }
}
