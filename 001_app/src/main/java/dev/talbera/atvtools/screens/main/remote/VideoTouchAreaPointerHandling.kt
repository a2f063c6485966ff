/*
 * Turns touches on the remote video area into either local crop edits or normalized touch events
 * for the remote frame. handleVideoTouchArea runs one loop per gesture. When overlay controls are
 * shown and the stretch mode is not NORMAL, it pinches, pans or hides the overlay on a short tap,
 * writing crop scale and offset into the shared settings state. Otherwise it forwards each
 * pointer's down, move and up through sendMapped, using a slot from acquireServerId. sendMapped
 * converts the local position into [0, 1] frame coordinates for the current stretch mode and puts
 * the event on the channel.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.FloatState
import app.ui7.TouchscreenSettings
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope

// Maps a local touch position to normalized [0, 1] coordinates of the remote frame.
// viewSize is a packed int pair: width in the high 32 bits, height in the low 32 bits.
private fun sendMapped(
    offsetPacked: Long,
    viewSize: Long,
    containerWidth: Float,
    containerHeight: Float,
    scale: Float,
    offset: Long,
    channel: Channel<TouchscreenPointerEvent>,
    settings: MutableState<TouchscreenSettings>,
    eventType: Int,
    slotId: Int
) {
    // Each half of an Offset's packedValue holds the raw bits of a Float, so x and y are decoded
    // with intBitsToFloat rather than read as ints.
    val x = java.lang.Float.intBitsToFloat((offsetPacked shr 32).toInt())
    val y = java.lang.Float.intBitsToFloat((offsetPacked and 0xFFFFFFFFL).toInt())
    // Unlike the position, the frame size halves are plain ints, so they are only converted to
    // Float.
    val fboWidth = (viewSize shr 32).toInt().toFloat()
    val fboHeight = (viewSize and 0xFFFFFFFFL).toInt().toFloat()

    // Every branch clamps into [0, 1], so a touch in letterbox bars or on cropped-away area
    // reports the nearest frame edge.
    val (normalizedX, normalizedY) = when (settings.value.stretchMode) {
        StretchMode.STRETCH -> {
            // The frame fills the container here, so container size is the divisor; x = 540 in a
            // 1080-wide container gives 0.5.
            val nx = (x / containerWidth).coerceIn(0f, 1f)
            val ny = (y / containerHeight).coerceIn(0f, 1f)
            nx to ny
        }
        StretchMode.NORMAL -> {
            // The frame is centred at native size: with container 1080 and frame 960, hOffset is
            // 60, so x = 60 maps to 0 and x = 1020 maps to 1.
            val hOffset = (containerWidth - fboWidth) / 2f
            val vOffset = (containerHeight - fboHeight) / 2f
            val nx = (x - hOffset) / fboWidth
            val ny = (y - vOffset) / fboHeight
            nx.coerceIn(0f, 1f) to ny.coerceIn(0f, 1f)
        }
        StretchMode.FILL_AND_CROP -> {
            val hOffset = (containerWidth - fboWidth) / 2f
            val vOffset = (containerHeight - fboHeight) / 2f

            // Inverts the displayed transform: the touch is taken relative to the frame centre,
            // the pan offset is removed, the result is divided by scale, and the centre is added
            // back.
            val cx = fboWidth / 2f
            val cy = fboHeight / 2f

            val px = x - hOffset - cx
            val py = y - vOffset - cy

            // offset is packed like offsetPacked, with float bits in each half, and only this mode
            // reads it.
            val offsetX = java.lang.Float.intBitsToFloat((offset shr 32).toInt())
            val offsetY = java.lang.Float.intBitsToFloat((offset and 0xFFFFFFFFL).toInt())

            // Frame and container both 1000 wide, cx 500, scale 2, offsetX 0: touch x = 700 gives
            // px 200, cropPx 100, finalPx 600, so 0.6.
            val cropPx = (px - offsetX) / scale
            val cropPy = (py - offsetY) / scale

            val finalPx = cropPx + cx
            val finalPy = cropPy + cy

            (finalPx / fboWidth).coerceIn(0f, 1f) to (finalPy / fboHeight).coerceIn(0f, 1f)
        }
    }

    // trySend does not suspend and its result is ignored, so an event the channel cannot take at
    // that moment is not retried. The raw local x and y travel with the normalized pair.
    channel.trySend(
        TouchscreenPointerEvent(
            normalizedX,
            normalizedY,
            eventType,
            slotId,
            x,
            y
        )
    )
}

/**
 * Suspends while pointer input is active and handles one gesture per awaitEachGesture pass. The
 * scale and offset parameters are used only for mapping forwarded touches, while the pinch and pan
 * paths read and write the crop values held in settings.
 */
suspend fun PointerInputScope.handleVideoTouchArea(
    onInteraction: () -> Unit,
    isLocalLandscape: Boolean,
    viewSize: Long,
    containerWidth: Float,
    containerHeight: Float,
    showOverlayControls: MutableState<Boolean>,
    settings: MutableState<TouchscreenSettings>,
    minScale: FloatState,
    maxScale: FloatState,
    acquireServerId: (Int) -> Int,
    activeIds: Map<Int, Int>,
    releaseServerId: (Int) -> Unit,
    scale: Float,
    offset: Long,
    globalChannel: Channel<TouchscreenPointerEvent>
) {
    coroutineScope {
        awaitEachGesture {
            // Number of pointers pressed when the gesture started
            var initialPointerCount = 0
            // downTime and isTransforming are reset for every gesture and together decide the
            // tap-to-hide check when the fingers lift.
            var downTime = 0L
            var isTransforming = false

            while (true) {
                val event = awaitPointerEvent()
                val changes = event.changes

                // Only pressed pointers count, so on the event where the last finger lifts,
                // activeCount is 0.
                val active = changes.filter { it.pressed }
                val activeCount = active.size

                // Recorded once, at the first event with a pressed pointer. Fingers added later do
                // not change it, so a gesture begun with two fingers never takes the one-finger
                // pan path. A gesture begun with one finger returns to that path after a pinch
                // ends.
                if (initialPointerCount == 0 && activeCount > 0) {
                    downTime = System.currentTimeMillis()
                    initialPointerCount = activeCount
                }

                // In this edit mode touches change the local crop instead of reaching the remote.
                // In NORMAL mode they are forwarded even while the overlay is visible.
                if (showOverlayControls.value && settings.value.stretchMode != StretchMode.NORMAL) {
                    onInteraction()

                    // Only the first two pressed pointers drive the pinch; extra fingers are
                    // consumed but ignored.
                    if (showOverlayControls.value && settings.value.stretchMode == StretchMode.FILL_AND_CROP && activeCount > 1) {
                        if (active.size >= 2) {
                            val p1 = active[0]
                            val p2 = active[1]

                            // Zoom is this event's finger distance over the previous event's, so
                            // scale compounds step by step. A previous distance of 0 yields 1
                            // rather than a division by zero.
                            val startVec = p1.previousPosition - p2.previousPosition
                            val startDist = startVec.getDistance()

                            val currVec = p1.position - p2.position
                            val currDist = currVec.getDistance()

                            val zoomChange = if (startDist > 0) currDist / startDist else 1f

                            val centroidPos =
                                androidx.compose.ui.geometry.Offset((p1.position.x + p2.position.x) / 2f, (p1.position.y + p2.position.y) / 2f)
                            val prevCentroidPos = androidx.compose.ui.geometry.Offset(
                                (p1.previousPosition.x + p2.previousPosition.x) / 2f,
                                (p1.previousPosition.y + p2.previousPosition.y) / 2f
                            )

                            // Pan is how far the midpoint between the two fingers moved since the
                            // previous event.
                            val panChange = centroidPos - prevCentroidPos

                            if (zoomChange != 1f || panChange != androidx.compose.ui.geometry.Offset.Zero) {
                                val currentScale = if (isLocalLandscape) settings.value.cropScaleLandscape else settings.value.cropScalePortrait
                                val effectiveZoom = zoomChange

                                // Scale 1.2 with fingers spreading from 200 to 220 px gives 1.32,
                                // which is then clamped into the minScale..maxScale range.
                                val newScale = (currentScale * effectiveZoom).coerceIn(minScale.floatValue, maxScale.floatValue)

                                val visualIw = (viewSize shr 32).toInt() * newScale
                                val visualIh = (viewSize and 0xFFFFFFFFL).toInt() * newScale

                                // Allowed pan is half of how far the scaled frame overflows the
                                // container, or 0 when it fits, which pins the offset to 0. A
                                // width of 1920 at scale 1.5 is 2880; in a 2400 container, maxPanX
                                // is 240.
                                val maxPanX = ((visualIw - containerWidth) / 2f).coerceAtLeast(0f)
                                val maxPanY = ((visualIh - containerHeight) / 2f).coerceAtLeast(0f)

                                val currentOffset = if (isLocalLandscape) {
                                    androidx.compose.ui.geometry.Offset(settings.value.cropOffsetLandscapeX, settings.value.cropOffsetLandscapeY)
                                } else {
                                    androidx.compose.ui.geometry.Offset(settings.value.cropOffsetPortraitX, settings.value.cropOffsetPortraitY)
                                }

                                val newOffset = currentOffset + panChange

                                val clampedOffsetX = newOffset.x.coerceIn(-maxPanX, maxPanX)
                                val clampedOffsetY = newOffset.y.coerceIn(-maxPanY, maxPanY)

                                // Landscape and portrait keep separate crop values, and only the
                                // current orientation's fields are replaced. Writing the
                                // MutableState lets readers of settings see the new crop.
                                settings.value = if (isLocalLandscape) {
                                    settings.value.copy(
                                        cropScaleLandscape = newScale,
                                        cropOffsetLandscapeX = clampedOffsetX,
                                        cropOffsetLandscapeY = clampedOffsetY
                                    )
                                } else {
                                    settings.value.copy(
                                        cropScalePortrait = newScale,
                                        cropOffsetPortraitX = clampedOffsetX,
                                        cropOffsetPortraitY = clampedOffsetY
                                    )
                                }
                                // Marks the gesture as a transform, so lifting the fingers will
                                // not count as a tap.
                                isTransforming = true
                            }
                        }
                        active.forEach { it.consume() }
                    } else if (settings.value.stretchMode == StretchMode.FILL_AND_CROP && activeCount == 1 && initialPointerCount == 1) {
                        val change = active.first()
                        // Each event's delta is judged on its own: a move of at most 1 px on both
                        // axes neither pans nor sets isTransforming.
                        if (change.pressed && change.positionChanged()) {
                            val totalDrag = change.position - change.previousPosition
                            if (kotlin.math.abs(totalDrag.x) > 1f || kotlin.math.abs(totalDrag.y) > 1f) {
                                isTransforming = true
                                // Uses the same pan bound as the pinch, but with the stored scale,
                                // because one finger only pans.
                                val currentScale = if (isLocalLandscape) settings.value.cropScaleLandscape else settings.value.cropScalePortrait
                                val visualIw = (viewSize shr 32).toInt() * currentScale
                                val visualIh = (viewSize and 0xFFFFFFFFL).toInt() * currentScale
                                val maxPanX = ((visualIw - containerWidth) / 2f).coerceAtLeast(0f)
                                val maxPanY = ((visualIh - containerHeight) / 2f).coerceAtLeast(0f)

                                val currentOffset = if (isLocalLandscape) {
                                    androidx.compose.ui.geometry.Offset(settings.value.cropOffsetLandscapeX, settings.value.cropOffsetLandscapeY)
                                } else {
                                    androidx.compose.ui.geometry.Offset(settings.value.cropOffsetPortraitX, settings.value.cropOffsetPortraitY)
                                }

                                val newOffset = currentOffset + totalDrag
                                val clampedOffsetX = newOffset.x.coerceIn(-maxPanX, maxPanX)
                                val clampedOffsetY = newOffset.y.coerceIn(-maxPanY, maxPanY)

                                settings.value = if (isLocalLandscape) {
                                    settings.value.copy(
                                        cropOffsetLandscapeX = clampedOffsetX,
                                        cropOffsetLandscapeY = clampedOffsetY
                                    )
                                } else {
                                    settings.value.copy(
                                        cropOffsetPortraitX = clampedOffsetX,
                                        cropOffsetPortraitY = clampedOffsetY
                                    )
                                }
                            }
                        }
                        // Consuming marks these changes as handled for any other pointer handler
                        // that checks consumption.
                        active.forEach { it.consume() }
                    } else {
                        // A short single-finger tap without any pan/zoom hides the overlay controls
                        if (event.changes.isEmpty() || event.changes.all { !it.pressed }) {
                            // Hides the overlay only on the lift of a one-finger gesture that
                            // never panned or zoomed and lasted under 300 ms. With a down at 1000
                            // ms, an up at 1250 hides it, while an up at 1350 keeps it.
                            if (!isTransforming && initialPointerCount == 1 && System.currentTimeMillis() - downTime < 300) {
                                showOverlayControls.value = false
                            }
                        }
                        // STRETCH mode with the overlay shown always lands here, so its touches
                        // are swallowed and only a tap has an effect.
                        event.changes.forEach { it.consume() }
                    }
                } else {
                    onInteraction()
                    // Event types sent to the server: 0 = down, 1 = up, 2 = move
                    event.changes.forEach { change ->
                        val remoteId = change.id.value.toInt()
                        // Comparing previousPressed with pressed tells down, up or move apart for
                        // each pointer on its own.
                        val wasDown = change.previousPressed
                        val isDown = change.pressed
                        val position = change.position

                        if (isDown && !wasDown) {
                            // A result of -1 means no slot was given, and then no down event is
                            // sent.
                            val serverSlot = acquireServerId(remoteId)
                            if (serverSlot != -1) {
                                sendMapped(position.packedValue, viewSize, containerWidth, containerHeight, scale, offset, globalChannel, settings, 0, serverSlot)
                            }
                        } else if (!isDown && wasDown) {
                            // The slot is read from activeIds before releaseServerId runs, and
                            // releaseServerId is called even when no slot was found.
                            val serverSlot = activeIds[remoteId]
                            if (serverSlot != null) {
                                sendMapped(position.packedValue, viewSize, containerWidth, containerHeight, scale, offset, globalChannel, settings, 1, serverSlot)
                            }
                            releaseServerId(remoteId)
                        } else if (isDown && change.positionChanged()) {
                            // A move is sent only for a pointer that has a slot and whose position
                            // changed since the previous event.
                            val serverSlot = activeIds[remoteId]
                            if (serverSlot != null) {
                                sendMapped(position.packedValue, viewSize, containerWidth, containerHeight, scale, offset, globalChannel, settings, 2, serverSlot)
                            }
                        }
                        // Each change is consumed whether or not an event was sent for it.
                        change.consume()
                    }
                }

                // The gesture ends once no pointer is pressed; awaitEachGesture then waits for the
                // next first down with the per-gesture variables reset.
                if (event.changes.isEmpty() || event.changes.all { !it.pressed }) {
                    break
                }
            }
        }
    }
}
