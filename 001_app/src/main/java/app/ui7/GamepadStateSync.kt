/*
 * Turns multi-touch pointer events on a gamepad screen into GamepadState updates. For each event,
 * pointers that are gone or lifted are released. A pressed pointer then does one of three things:
 * it keeps dragging the stick it is pinned to, it becomes pinned to a stick or D-pad it lands on,
 * or it presses and releases the indexed buttons beneath it. A second pass repeats the drag for
 * pinned pointers. Forward maps record what each pointer holds. Reverse maps (buttonOwners,
 * indexOwners) record which pointers hold each binding, so a binding resets only when its last
 * pointer leaves.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.layout.LayoutCoordinates
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlin.math.sqrt

/**
 * Every map is supplied by the caller and mutated in place. The forward maps and the owner maps
 * must be changed together to stay consistent.
 */
internal class GamepadStateSync(
    private val buttonsByPointer: MutableMap<PointerId, MutableSet<BinderFetchTask>>,
    private val pointerTargets: MutableMap<PointerId, Pair<BinderFetchTask, Offset>>,
    private val pointerIndexSets: MutableMap<PointerId, MutableSet<Int>>,
    private val buttonOwners: MutableMap<BinderFetchTask, MutableSet<PointerId>>,
    private val stateFlow: MutableStateFlow<GamepadState>,
    private val indexOwners: MutableMap<Int, MutableSet<PointerId>>,
    private val layoutState: MutableState<LayoutData>,
    private val stickStates: Map<BinderFetchTask, LayoutCoordinates>,
    private val stickThreshold: Float,
    private val buttonThreshold: Float,
) {

    /**
     * Loops until the enclosing pointer-input coroutine is cancelled, reading each event in the
     * Main pass.
     */
    suspend fun AwaitPointerEventScope.run() {
        while (true) {
            val samples = awaitPointerEvent(PointerEventPass.Main).changes
            val activeIds = samples.mapTo(linkedSetOf()) { it.id }

            // A pointer that is still tracked but absent from this event is released as if it had
            // been lifted.
            for (id in buttonsByPointer.keys - activeIds) {
                releasePointer(id)
            }

            samples.forEach { sample ->
                val id = sample.id
                // Lifting a pointer releases everything it held before any new hit testing.
                if (!sample.pressed) {
                    releasePointer(id)
                } else {
                    val pointerButtons = buttonsByPointer.getOrPut(id) { mutableSetOf() }
                    val pinnedTarget = pointerTargets[id]?.first

                    // A pinned pointer keeps driving its stick wherever it moves, using the anchor
                    // stored when it was pinned. return@forEach skips hit testing and moves to the
                    // next sample.
                    if (pinnedTarget != null) {
                        stickStates[pinnedTarget]?.let { stick ->
                            GamepadScreen.onStickDrag(
                                pinnedTarget,
                                sample,
                                stateFlow,
                                stick,
                                pointerTargets[id]!!.second,
                                layoutState.value.isRightStickZAxis,
                                layoutState.value,
                            )
                        }
                        return@forEach
                    }

                    // These are the pointer's bindings without a button index, meaning sticks, the
                    // D-pad or triggers. Indexed buttons are handled by the diff further down.
                    val buttonBindings = pointerButtons.filterTo(mutableSetOf()) {
                        GamepadScreen.buttonIndexOf(it) == null
                    }

                    val isButtonMode = layoutState.value.isButtonMode
                    val position = sample.position

                    // Stick and trigger areas take precedence over indexed buttons. Buttons are
                    // checked only when no stick matches.
                    val stickTarget = findStick(isButtonMode, position, stickThreshold)

                    if (stickTarget != null) {
                        when (stickTarget) {
                            BinderFetchTask.LeftStick,
                            BinderFetchTask.RightStick,
                            BinderFetchTask.DPadArea,
                            -> {
                                // The !! holds because findStick returns only tasks that have an
                                // entry in stickStates.
                                val state = stickStates[stickTarget]!!
                                val cX = state.size.width / 2f
                                val cY = state.size.height / 2f
                                val center = Offset(cX, cY)
                                val pointer = state.windowToLocal(position)
                                val deltaX = pointer.x - center.x
                                val deltaY = pointer.y - center.y
                                val distance = sqrt(deltaX * deltaX + deltaY * deltaY)
                                val radius = minOf(state.size.width, state.size.height) / 2f
                                // Example: on a 200x100 stick the center is (100,50) and the
                                // radius is 50. With a ratio of 0.2 the dead zone is 10. A touch
                                // at local (105,52) is about 5.4 from the center, so it anchors at
                                // the touch. A touch at (140,50) is 40 away, so it anchors at the
                                // center.
                                val deadZone = radius * layoutState.value.centralDeadZoneRatio
                                // Touches inside the dead zone anchor at the touch point; the D-pad and touches outside it anchor at the center.
                                val effectiveOffset = if (stickTarget == BinderFetchTask.DPadArea || !(distance < deadZone)) center else pointer

                                pointerTargets[id] = Pair(stickTarget, effectiveOffset)

                                // Earlier non-indexed bindings are dropped from this pointer. A
                                // binding's state resets only when no other pointer owns it, so
                                // two fingers sharing one binding do not cancel each other.
                                buttonBindings.forEach { button ->
                                    pointerButtons.remove(button)
                                    buttonOwners[button]?.remove(id)
                                    if (buttonOwners[button].isNullOrEmpty()) {
                                        buttonOwners.remove(button)
                                        GamepadScreen.resetStickState(button, stateFlow, layoutState.value.isRightStickZAxis)
                                    }
                                }
                                buttonBindings.clear()
                                // The new target is recorded both in the pointer's set and as an
                                // owner. releasePointer can then reset it when the last owner
                                // lifts.
                                pointerButtons += stickTarget
                                buttonOwners.getOrPut(stickTarget) { mutableSetOf() }.add(id)
                                GamepadScreen.onStickDrag(
                                    stickTarget,
                                    sample,
                                    stateFlow,
                                    state,
                                    effectiveOffset,
                                    layoutState.value.isRightStickZAxis,
                                    layoutState.value,
                                )
                            }

                            // Trigger axes are only recorded for the pointer.
                            else -> if (stickTarget !in buttonBindings) {
                                // No pointerTargets entry is made, so the pointer is hit-tested
                                // again on every later event.
                                pointerButtons += stickTarget
                            }
                        }
                    } else {
                        // One touch can fall inside several attached indexed buttons, and every
                        // one of their indices is collected.
                        val pressedIndices = mutableSetOf<Int>().apply {
                            stickStates.keys
                                .filterTo(linkedSetOf()) { GamepadScreen.buttonIndexOf(it) != null }
                                .forEach { button ->
                                    val state = stickStates[button]
                                    if (state != null && state.isAttached && GamepadScreen.isPointerWithin(state, position, buttonThreshold)) {
                                        GamepadScreen.buttonIndexOf(button)?.let { index -> add(index) }
                                    }
                                }
                        }

                        // Example: previous {1,2} and now {2,3}. Index 3 gains this pointer as an
                        // owner and is added to the state's buttons. Index 1 is handed to
                        // PointerTrackerHandler.removePointer with this pointer's id. Index 2 is
                        // left unchanged.
                        val previousIndices = pointerIndexSets[id].orEmpty()

                        for (index in pressedIndices - previousIndices) {
                            indexOwners.getOrPut(index) { mutableSetOf() }.add(id)
                            stateFlow.update { it.copy(buttons = it.buttons + index) }
                            pointerButtons += GamepadScreen.buttonFromIndex(index)
                        }

                        for (index in previousIndices - pressedIndices) {
                            PointerTrackerHandler.removePointer(indexOwners, stateFlow, index, id.value)
                            pointerButtons -= GamepadScreen.buttonFromIndex(index)
                        }

                        // Stored so the next event can diff against it.
                        pointerIndexSets[id] = pressedIndices
                    }
                }
            }

            // Runs after every sample has been updated. A pointer pinned in the first pass of this
            // event is also dragged here.
            samples.forEach { sample ->
                val id = sample.id
                if (!sample.pressed) return@forEach

                val pointerButtons = buttonsByPointer[id].orEmpty()
                val target = pointerTargets[id]?.first
                // Only pointers whose pinned target is still in their binding set are dragged.
                if (target != null && target in pointerButtons) {
                    val state = stickStates[target]
                    if (state != null) {
                        GamepadScreen.onStickDrag(
                            target,
                            sample,
                            stateFlow,
                            state,
                            pointerTargets[id]!!.second,
                            layoutState.value.isRightStickZAxis,
                            layoutState.value,
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns the first attached area within threshold. Trigger axes come first, and only outside
     * button mode. Then the left stick, right stick and D-pad follow in that order.
     */
    private fun findStick(isButtonMode: Boolean, position: Offset, threshold: Float): BinderFetchTask? {
        if (!isButtonMode) {
            for (task in listOf(BinderFetchTask.LeftTriggerAxis, BinderFetchTask.RightTriggerAxis)) {
                val state = stickStates[task] ?: continue
                if (state.isAttached && GamepadScreen.isPointerWithin(state, position, threshold)) return task
            }
        }

        for (task in listOf(BinderFetchTask.LeftStick, BinderFetchTask.RightStick, BinderFetchTask.DPadArea)) {
            val state = stickStates[task] ?: continue
            if (state.isAttached && GamepadScreen.isPointerWithin(state, position, threshold)) return task
        }

        return null
    }

    private fun releasePointer(id: PointerId) {
        val buttons = buttonsByPointer.remove(id).orEmpty()
        pointerTargets.remove(id)

        buttons.forEach { button ->
            if (GamepadScreen.buttonIndexOf(button) != null) {
                // The first indexed binding found removes every index this pointer held. Later
                // indexed bindings find the entry already gone.
                pointerIndexSets.remove(id).orEmpty().forEach { index ->
                    PointerTrackerHandler.removePointer(indexOwners, stateFlow, index, id.value)
                }
                return@forEach
            }

            // Non-indexed bindings lose this owner. Their stick state resets only once no pointer
            // owns them.
            buttonOwners[button]?.remove(id)
            if (buttonOwners[button].isNullOrEmpty()) {
                buttonOwners.remove(button)
                GamepadScreen.resetStickState(button, stateFlow, layoutState.value.isRightStickZAxis)
            }
        }

        // Clears the index set even when the pointer held no indexed binding.
        pointerIndexSets.remove(id)
    }
}
