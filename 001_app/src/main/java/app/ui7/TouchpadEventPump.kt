/*
 * Drains touch events from the channel and forwards them through RemoteInput.sendTouch, with the
 * cursor mode deciding how. OFF passes events unchanged, INTERNAL sends serverId 1 as -1, and REAL
 * turns serverId 1 into relative cursor motion. In REAL mode a down starts a 350 ms timer: release
 * before it fires clicks, holding past it makes moves scroll, and moves send scaled deltas at most
 * every 16 ms. Gesture state lives in caller-owned state objects, so it persists between events.
 * Every send requires App.remote.input to be non-null.
 */
package app.ui7

import adb.RemoteInput
import android.view.MotionEvent
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import dev.talbera.atvtools.App
import kotlin.math.hypot
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Suppress("NAME_SHADOWING")
suspend fun CoroutineScope.touchpadEventPump(
    channel: ReceiveChannel<TouchEvent>,
    paused: MutableState<Boolean>,
    touchMode: MutableState<AppSettings>,
    startPoint: MutableState<Offset?>,
    lastPoint: MutableState<Offset?>,
    momentumJob: MutableState<Job?>,
    scrolling: MutableState<Boolean>,
    throttleTimer: MutableLongState
) {
    // Checked once only: if paused at call time nothing is read, but pausing later does not stop
    // the loop.
    if (paused.value) return

    // Suspends on each receive and ends only when the channel is closed.
    for (w in channel) {

        when (touchMode.value.cursorMode) {
            CursorMode.OFF -> {
                w.apply {
                    if (App.remote.input != null) {
                        RemoteInput.sendTouch(x, y, serverId, action, 0)
                    }
                }
            }

            CursorMode.INTERNAL -> {
                w.apply {
                    // The local shadows the event's serverId, which is why the warning is
                    // suppressed; id 1 becomes -1 and other ids pass unchanged.
                    val serverId = if (serverId == 1) -1 else serverId
                    if (App.remote.input != null) RemoteInput.sendTouch(x, y, serverId, action, 0)
                }
            }

            CursorMode.REAL -> {
                if (w.serverId == 1) {
                    val now = System.currentTimeMillis()

                    val currentRaw = Offset(w.rawX, w.rawY)

                    when (w.action) {
                        MotionEvent.ACTION_DOWN -> {
                            startPoint.value = currentRaw
                            lastPoint.value = currentRaw
                            momentumJob.value?.cancel()
                            // If nothing cancels it within 350 ms, the job marks the gesture as a
                            // scroll, so later moves send fling value 1.
                            momentumJob.value = launch {
                                delay(350)
                                scrolling.value = true
                            }
                        }

                        MotionEvent.ACTION_UP -> {
                            // Still active means the press lasted under 350 ms without drifting
                            // over 20 px, so it counts as a tap.
                            if (momentumJob.value?.isActive == true) {
                                momentumJob.value?.cancel()
                                launch {
                                    // short tap: click at the cursor position
                                    if (App.remote.input != null) {
                                        RemoteInput.sendTouch(0f, 0f, 0, MotionEvent.ACTION_DOWN, 1)
                                        RemoteInput.sendTouch(0f, 0f, 0, MotionEvent.ACTION_UP, 1)
                                    }
                                }
                            } else if (scrolling.value) {
                                // After a hold, an up with flag 1 ends the scroll.
                                if (App.remote.input != null) RemoteInput.sendTouch(
                                    0f,
                                    0f,
                                    0,
                                    MotionEvent.ACTION_UP,
                                    1
                                )
                            }
                            // Cleared so the next gesture starts fresh; moves arriving without a
                            // prior down are ignored because lastPoint is null.
                            scrolling.value = false
                            startPoint.value = null
                            lastPoint.value = null
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // Drifting over 20 px from the start cancels the timer, so the gesture
                            // is neither tap nor scroll: moves send fling 0 and the up sends
                            // nothing.
                            startPoint.value?.let { start ->
                                if ((currentRaw - start).getDistance() > 20f) {
                                    momentumJob.value?.cancel()
                                }
                            }

                            // Throttled to one send per 16 ms, and lastPoint advances only on a
                            // send, so motion skipped here accumulates into the next delta.
                            lastPoint.value?.let { last ->
                                if (now - throttleTimer.longValue < 16) return@let

                                val dx = (currentRaw.x - last.x) * 1.0f
                                val dy = (currentRaw.y - last.y) * 1.0f

                                // Motion under 1 px is skipped without advancing lastPoint, so it
                                // also accumulates.
                                if (hypot(dx, dy) < 1f) return@let

                                val flingVal = if (scrolling.value) 1 else 0

                                // Speed doubles every 4 sensitivity steps. Sensitivity 4 gives 2^1
                                // = 2, so a 10 px move sends 20; with no input the speed is 1.
                                val speed = App.remote.input?.let {
                                    2.0f.pow(it.sensitivity * 0.25f)
                                } ?: 1.0f

                                val fx = dx * speed
                                val fy = dy * speed

                                if (App.remote.input != null) RemoteInput.sendTouch(
                                    fx,
                                    fy,
                                    0,
                                    MotionEvent.ACTION_MOVE,
                                    flingVal
                                )

                                throttleTimer.longValue = now
                                lastPoint.value = currentRaw
                            }
                        }
                    }
                } else {
                    // Other pointer ids in REAL mode are forwarded as absolute touches.
                    if (App.remote.input != null) {
                        RemoteInput.sendTouch(w.x, w.y, w.serverId, w.action, 0)
                    }
                }
            }
        }

        // Downs and ups wait 25 ms before the next event is taken; moves are not delayed.
        when (w.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> {
                delay(25)
            }

            MotionEvent.ACTION_MOVE -> {

            }
        }
    }
}
