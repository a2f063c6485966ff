/*
 * Turns touches on a trackpad surface into mouse actions sent through AdbConnection2. One finger
 * moves the pointer, and it drags when drag mode or isLeftClick is set. Two fingers moving
 * together scroll, and two fingers that stay still right-click. A quick second touch holds the
 * left button for a locked drag, and a still single tap clicks. The state holders passed in carry
 * the tap timing, the tap count and the drag flags from one gesture to the next, while the local
 * flags reset each time awaitEachGesture restarts. Events are read until no pointer is pressed,
 * then the finally block launches at most one follow-up action.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange
import dev.talbera.atvtools.App
import dev.talbera.atvtools.adb.AdbConnection2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * clickThreshold is compared against a Manhattan distance (|dx| + |dy|), while multiTouchThreshold
 * is compared against each axis delta of each finger on its own.
 */
internal suspend fun PointerInputScope.trackpadMouseViewPointerInput(
    lastTapTime: MutableLongState,
    doubleClickTime: Long,
    tapCount: MutableIntState,
    isDragging: MutableState<Boolean>,
    isLocked: MutableState<Boolean>,
    offset: MutableState<Offset>,
    hasMoved: MutableState<Boolean>,
    clickThreshold: Float,
    isLeftClick: MutableState<Boolean>,
    multiTouchThreshold: Float,
    isRightClick: MutableState<Boolean>,
) {
    awaitEachGesture {
        // Wait for at least one pointer to press
        val down = awaitFirstDown()

        var isTwoFingerTapCandidate = false
        var isTwoFingerScroll = false
        var exceededMultiTouchThreshold = false
        val now = System.currentTimeMillis()
        var multiTouch = false

        var singleFingerMoved = false

        // Touches closer together than doubleClickTime in milliseconds add to the count. For
        // example, with the last down at 1000, now at 1200 and doubleClickTime 300, the count goes
        // from 1 to 2.
        if ((now - lastTapTime.longValue) < doubleClickTime) {
            tapCount.intValue += 1
        } else {
            tapCount.intValue = 1
        }
        lastTapTime.longValue = now

        // If double-tap detected, enable drag mode
        if (tapCount.intValue == 2 && !isDragging.value) {
            // Holds the left button for the rest of this gesture. Resetting tapCount to 0 also
            // blocks the single-click branch in finally, because that branch needs a count of
            // exactly 1.
            isDragging.value = true
            isLocked.value = true
            AdbConnection2.mouseLeftButtonDown()
            tapCount.intValue = 0
        }

        offset.value = down.position

        // The safe call skips the update when mousePosition is null.
        AdbConnection2.mousePosition?.value = offset.value
        hasMoved.value = false
        val scrollThreshold = 15f
        val verticalScrollThreshold = 25f
        var verticalScrollAccumulator = 0f
        var horizontalScrollAccumulator = 0f
        // An empty list means no two-finger baseline exists yet. The list is replaced only on the
        // first two-finger frame and after each scroll step.
        var previousFrame: List<Offset?> = emptyList()
        var hasMovedBool = false
        try {
            do{
            val event = awaitPointerEvent()

            // With three or more pointers, neither branch matches and the event is ignored.
            when (event.changes.size) {
                1 -> {
                    val pos = event.changes[0].let {
                        if (it.positionChange() != Offset.Zero) it.consume()
                        it.position
                    }

                    // --- 1 touch ---
                    val wasMulti = multiTouch
                    multiTouch = false

                    // When the gesture drops from two fingers to one, the pointer is re-anchored
                    // on the remaining finger without calling moveMouse, so the lifted finger
                    // causes no jump. The cleared baseline makes a later two-finger touch start
                    // fresh.
                    if (wasMulti) {
                        hasMovedBool = isTwoFingerTapCandidate || isTwoFingerScroll
                        offset.value = pos
                        AdbConnection2.mousePosition?.value = pos
                        previousFrame = emptyList()
                    } else {
                        // --- Single touch ---
                        val distance =
                            abs(pos.x - down.position.x) + abs(pos.y - down.position.y)
                        // The distance is measured from the first down, not frame to frame. For
                        // example, a move from (100,100) to (106,103) gives 9, which marks the
                        // touch as moved when clickThreshold is 8.
                        if (distance > clickThreshold) {
                            singleFingerMoved = true
                        }
                        val h = AdbConnection2.let {
                            val isDragging = isDragging.value || isLeftClick.value
                            it.moveMouse(pos,isDragging = isDragging)
                        } ?: Offset.Zero
                        // hasMoved is set only outside drag mode and only when moveMouse returned
                        // a non-zero offset. Once set, it blocks both the right-click and the
                        // left-click branches in finally.
                        if(!isDragging.value && h != Offset.Zero) hasMoved.value = true

                    }

                }

                2 -> {
                    val pos0 = event.changes[0].let {
                        it.consume()
                        it.position
                    }
                    val pos1 = event.changes[1].let {
                        it.consume()
                        it.position
                    }
                    multiTouch = true

                    val prev0 = previousFrame.getOrNull(0)
                    val prev1 = previousFrame.getOrNull(1)

                    // Store current position
                    val currentPositions = listOf(pos0, pos1)

                    // The first two-finger frame records the baseline and arms the two-finger tap.
                    if (prev0 == null || prev1 == null) {
                        previousFrame = currentPositions
                        horizontalScrollAccumulator = 0f
                        verticalScrollAccumulator = 0f
                        hasMovedBool = false
                        isTwoFingerTapCandidate = true
                        isTwoFingerScroll = false
                        exceededMultiTouchThreshold = false
                    } else {
                        // The deltas run from the baseline, not from the last frame. Because the
                        // baseline moves only when a scroll fires, slow movement builds up until
                        // it crosses a threshold.
                        val dx1 = pos0.x - prev0.x
                        val dx2 = pos1.x - prev1.x
                        val dy1 = pos0.y - prev0.y
                        val dy2 = pos1.y - prev1.y
                        val distance0 = abs(dx1) + abs(dy1)
                        val distance1 = abs(dx2) + abs(dy2)
                        if (distance0 > clickThreshold || distance1 > clickThreshold) {
                            isTwoFingerTapCandidate = false
                        }
                        if (abs(dx1) > multiTouchThreshold || abs(dy1) > multiTouchThreshold ||
                            abs(dx2) > multiTouchThreshold || abs(dy2) > multiTouchThreshold
                        ) {
                            isTwoFingerTapCandidate = false
                            exceededMultiTouchThreshold = true
                        }

                        // Determine dominant movement direction
                        val isHorizontalMove = abs(dx1) > abs(dy1) && abs(dx2) > abs(dy2)
                        val isVerticalMove = abs(dy1) > abs(dx1) && abs(dy2) > abs(dx2)

                        // --- Check for horizontal scroll ---
                        if (isHorizontalMove &&
                            abs(dx1) > verticalScrollThreshold &&
                            abs(dx2) > verticalScrollThreshold &&
                            dx1 * dx2 > 0 // Same direction
                        ) {

                            // Both deltas exceed 25 and share a sign, so their average is always
                            // over 25 and passes the 15 threshold on the same frame. For example,
                            // dx1 = 30 and dx2 = 34 add 32, which gives scroll(0, 1).
                            horizontalScrollAccumulator += (dx1 + dx2) / 2f

                            if (abs(horizontalScrollAccumulator) >= scrollThreshold) {
                                val scrollDirection =
                                    if (horizontalScrollAccumulator > 0) 1 else -1
                                // Horizontal steps go in the second argument and vertical steps in
                                // the first, matching the call for vertical scrolling below.
                                AdbConnection2.scroll(0, scrollDirection)

                                // Re-basing on the current positions makes the next step need
                                // another 25 or more from here.
                                previousFrame = currentPositions
                                horizontalScrollAccumulator = 0f
                                hasMovedBool = true
                                isTwoFingerTapCandidate = false
                                isTwoFingerScroll = true
                            }
                        }
                        // --- Check for vertical scroll ---
                        else if (isVerticalMove &&
                            abs(dy1) > verticalScrollThreshold &&
                            abs(dy2) > verticalScrollThreshold &&
                            dy1 * dy2 > 0 // Same direction
                        ) {

                            verticalScrollAccumulator += (dy1 + dy2) / 2f

                            if (abs(verticalScrollAccumulator) >= scrollThreshold) {
                                // Fingers moving down (positive dy) scroll with -1, and fingers
                                // moving up scroll with 1.
                                val scrollDirection =
                                    if (verticalScrollAccumulator > 0) -1 else 1
                                AdbConnection2.scroll(scrollDirection, 0)

                                previousFrame = currentPositions
                                verticalScrollAccumulator = 0f
                                hasMovedBool = true
                                isTwoFingerTapCandidate = false
                                isTwoFingerScroll = true
                            }
                        }
                    }
                }
            }

        } while (event.changes.any { it.pressed })
} finally {
    // This block runs on a normal release and also when the gesture is cancelled. The first
    // matching branch wins, so a right-click takes priority over a left click.
    when {
        isTwoFingerTapCandidate && !exceededMultiTouchThreshold &&!isTwoFingerScroll && !isDragging.value && !hasMoved.value -> {

            // A fresh scope on Main runs the call outside the pointer-input coroutine.
            CoroutineScope(Dispatchers.Main).launch {
                AdbConnection2.rightClick()
            }
        }
        // A left click needs a single still touch that is the first in its tap window, with no
        // two-finger phase, no movement and neither click flag set.
        !hasMovedBool && !isTwoFingerScroll && !multiTouch && !hasMoved.value && !isDragging.value && tapCount.intValue == 1 && !singleFingerMoved && !isLeftClick.value && !isRightClick.value-> {
            // Single left click
            CoroutineScope(Dispatchers.Main).launch {
                handleSingleTap(tapCount)
            }
        }
        // A drag started by this gesture's second touch is handed to releaseDrag as soon as the
        // same gesture lifts.
        isDragging.value ->{
            CoroutineScope(Dispatchers.Main).launch{
                releaseDrag(isLocked, isDragging)
            }
        }
    }
}
        }
}
