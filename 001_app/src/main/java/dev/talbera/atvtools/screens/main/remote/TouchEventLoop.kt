/*
 * Reads touchscreen pointer events from a channel in order and forwards them over ADB, picking the
 * handling for each event from the cursor mode setting. OFF and ABSOLUTE forward coordinates
 * directly, while RELATIVE turns pointer 1 into cursor deltas, taps and drags by means of a
 * delayed activation job. Gesture state that must survive between events lives in caller-owned
 * state holders, which the launched jobs and the loop both read and write. On a loopback
 * connection the loop returns at once; otherwise it runs until the channel is closed and pauses 25
 * ms after each down or up event.
 */
package dev.talbera.atvtools.screens.main.remote

import android.view.MotionEvent
import app.ui7.TouchscreenSettings
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import dev.talbera.atvtools.App
import dev.talbera.atvtools.adb.AdbConnection2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.hypot

/**
 * The drag delay, threshold and sensitivity are fixed for this call, but the cursor mode is read
 * from the settings state for each event, so a mode change takes effect on the next event.
 */
suspend fun touchEventLoop(
    globalChannel: Channel<TouchscreenPointerEvent>,
    scope: CoroutineScope,
    isLoopbackConnection: MutableState<Boolean?>,
    currentSettings: State<TouchscreenSettings>,
    initialTouchDownPosition: MutableState<Offset?>,
    previousTouchPosition: MutableState<Offset?>,
    dragActivationJob: MutableState<Job?>,
    dragDelay: Long,
    isRelativeDrag: MutableState<Boolean>,
    dragThreshold: Float,
    cursorSensitivity: Float,
    lastRelativeSendTime: MutableLongState,
) {
    // Only an explicit true stops the loop here; a null value is treated like a non-loopback
    // connection.
    if (isLoopbackConnection.value == true) {
        return
    }
    // Iterating the channel suspends until the next event arrives and ends the loop when the
    // channel is closed.
    for (event in globalChannel) {
        when (currentSettings.value.cursorMode) {
            CursorMode.OFF -> {
                // In OFF mode, forward the coordinates and pointer ID unchanged.
                if (App.adbManager.connection != null) {
                    // In every branch, an event that arrives while there is no ADB connection is
                    // dropped and not queued for later.
                    AdbConnection2.sendTouchEvent(
                        x = event.x,
                        y = event.y,
                        id = event.pointerId,
                        action = event.action,
                        mode = 0,
                    )
                }
            }

            CursorMode.ABSOLUTE -> {
                // Standard ABS coordinate forwarding.
                // Pointer ID 1 is sent as -1.
                val pointerIdToSend = if (event.pointerId == 1) -1 else event.pointerId
                if (App.adbManager.connection != null) {
                    AdbConnection2.sendTouchEvent(
                        x = event.x,
                        y = event.y,
                        id = pointerIdToSend,
                        action = event.action,
                        mode = 0,
                    )
                }
            }

            CursorMode.RELATIVE -> {
                // Only pointer 1 drives the relative cursor, and it uses screen coordinates rather
                // than the event's x and y.
                if (event.pointerId == 1) {
                    // This timestamp feeds the 16 ms send throttle in the move branch.
                    val currentTime = System.currentTimeMillis()
                    val currentAbsolutePosition = Offset(event.screenX, event.screenY)

                    // Actions other than down, move and up for pointer 1 fall through with nothing
                    // sent and no state changed.
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // 1. Finger goes down. Start position tracking.
                            initialTouchDownPosition.value = currentAbsolutePosition
                            previousTouchPosition.value = currentAbsolutePosition
                            // Cancelling any earlier timer means only one pending drag activation
                            // exists at a time.
                            dragActivationJob.value?.cancel()
                            // 2. Start timer to activate drag mode after a short delay.
                            dragActivationJob.value =
                                scope.launch {
                                    // If the job is cancelled during this delay by a large move or
                                    // an early lift, the drag flag is never set and no press is
                                    // sent.
                                    delay(dragDelay)
                                    // 3. Timer finished: enter drag mode and send a press.
                                    isRelativeDrag.value = true
                                    if (App.adbManager.connection != null) {
                                        // Send press event at the current position (0,0 deltas)
                                        AdbConnection2.sendTouchEvent(
                                            x = 0f,
                                            y = 0f,
                                            id = 0,
                                            action = 0,
                                            mode = 1,
                                        )
                                    }
                                }
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // 1. Drag cancellation check.
                            // If finger moved more than threshold before timer expired, it's a cursor move, not a drag.
                            initialTouchDownPosition.value?.let {
                                // The distance is measured from the touch-down point, not the last
                                // point; e.g. down at (100,100), now (103,104) gives 5, which
                                // keeps the timer alive when the threshold is 10. Once the timer
                                // has already fired, cancelling changes nothing and the drag stays
                                // active.
                                if ((currentAbsolutePosition - it).getDistance() > dragThreshold) {
                                    dragActivationJob.value?.cancel()
                                }
                            }

                            // 2. Calculation of deltas for relative mouse movement.
                            val previousPos = previousTouchPosition.value
                            // This is null when no down has been seen since the last up, so stray
                            // moves produce no cursor motion.
                            if (previousPos != null) {
                                // Example: previous x 200, now 206, sensitivity 1.5 gives a delta
                                // of 9.
                                val scaledDeltaX = (event.screenX - previousPos.x) * cursorSensitivity
                                val scaledDeltaY = (event.screenY - previousPos.y) * cursorSensitivity

                                // Throttle and threshold check.
                                val timeSinceLastSend = currentTime - lastRelativeSendTime.longValue
                                // Because the previous position only advances when something is
                                // sent, throttled or sub-unit movements are not lost; e.g. three
                                // moves of 0.4 each add up to 1.2 and go out together once 16 ms
                                // have passed.
                                if (timeSinceLastSend >= 16 && hypot(scaledDeltaX, scaledDeltaY) >= 1.0f) {
                                    // 3. Send the relative movement.
                                    // Crucially, we pass the current button state (pressed or not).
                                    val buttonState = if (isRelativeDrag.value) 1 else 0
                                    if (App.adbManager.connection != null) {
                                        AdbConnection2.sendTouchEvent(
                                            x = scaledDeltaX,
                                            y = scaledDeltaY,
                                            id = 0,
                                            action = 2,
                                            mode = buttonState,
                                        )
                                    }
                                    // The time and the position are updated together, so the next
                                    // delta and the throttle both count from this send.
                                    lastRelativeSendTime.longValue = currentTime
                                    previousTouchPosition.value = currentAbsolutePosition
                                }
                            }
                        }

                        MotionEvent.ACTION_UP -> {
                            // 1. Check if there is an active timer.
                            if (dragActivationJob.value?.isActive == true) {
                                // 2. Finger was lifted BEFORE timer finished - this was a tap.
                                dragActivationJob.value?.cancel()
                                // Launched so the 20 ms gap between press and release does not
                                // hold up the loop, which only pauses its own 25 ms after an up.
                                scope.launch {
                                    // We simulate a full click: Press -> Delay -> Release.
                                    if (App.adbManager.connection != null) {
                                        AdbConnection2.sendTouchEvent(
                                            x = 0f,
                                            y = 0f,
                                            id = 0,
                                            action = 0,
                                            mode = 1,
                                        )
                                    }
                                    delay(20)
                                    if (App.adbManager.connection != null) {
                                        AdbConnection2.sendTouchEvent(
                                            x = 0f,
                                            y = 0f,
                                            id = 0,
                                            action = 1,
                                            mode = 1,
                                        )
                                    }
                                }
                            } else if (isRelativeDrag.value) {
                                // 3. Finger was lifted AFTER timer finished - this was a drag.
                                // Send a release.
                                if (App.adbManager.connection != null) {
                                    // This release pairs with the press the timer sent when the
                                    // drag started.
                                    AdbConnection2.sendTouchEvent(
                                        x = 0f,
                                        y = 0f,
                                        id = 0,
                                        action = 1,
                                        mode = 1,
                                    )
                                }
                            }
                            // In any case, reset the state.
                            isRelativeDrag.value = false
                            // The move branch needs these positions to be null so that moves
                            // arriving after the lift are ignored; the last send time is kept for
                            // throttling.
                            initialTouchDownPosition.value = null
                            previousTouchPosition.value = null
                        }
                    }
                } else {
                    // Other pointers in relative mode are forwarded as absolute events.
                    if (App.adbManager.connection != null) {
                        // Unlike ABSOLUTE mode, pointer IDs here are sent unchanged, because
                        // pointer 1 never reaches this branch.
                        AdbConnection2.sendTouchEvent(
                            x = event.x,
                            y = event.y,
                            id = event.pointerId,
                            action = event.action,
                            mode = 0,
                        )
                    }
                }
            }
        }
        // Short pause after touch down and touch up events.
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP) {
            // The pause applies in every mode, so events that arrive meanwhile wait in the channel
            // and keep their order.
            delay(25L)
        }
    }
}
