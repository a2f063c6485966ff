/*
 * Runs an endless pointer loop that maps touches on the on-screen gamepad to control presses in
 * gamepadState. Each event goes through three passes: first it releases pointers that vanished
 * from the event, then it hit-tests or updates each pressed pointer and releases lifted ones, and
 * finally it keeps driving sticks and the dpad already held. The shared maps record which controls
 * each pointer holds, its stick origin and the action buttons under it. They also record which
 * pointers hold each control or button code, so a control is released only when its last pointer
 * leaves.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.layout.LayoutCoordinates
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlin.math.min
import kotlin.math.sqrt

internal suspend fun AwaitPointerEventScope.handleGamepadPointers(
    activePointers: MutableMap<PointerId, MutableSet<GameControl>>,
    joystickOrigins: MutableMap<PointerId, Pair<GameControl, Offset>>,
    lastOverButton: MutableMap<PointerId, Set<Int>>,
    controlPressers: MutableMap<GameControl, MutableSet<PointerId>>,
    gamepadState: MutableStateFlow<GamepadState>,
    actionButtonPressers: MutableMap<Int, MutableSet<PointerId>>,
    settings: State<GamepadSettings>,
    controlCoordinates: Map<GameControl, LayoutCoordinates>,
    controlExpansionPx: Float,
    buttonExpansionPx: Float,
) {
    while (true) {
        val event = awaitPointerEvent()
        val changes = event.changes
        val activeInEvent = changes.map { it.id }.toSet()
        // Pointers still tracked but absent from this event get the same cleanup as a lifted
        // pointer, so nothing stays pressed when a pointer disappears without an up change.
        for (pid in activePointers.keys - activeInEvent) {
            val prevCtrls = activePointers.remove(pid) ?: emptySet()
            joystickOrigins.remove(pid)
            for (ctrl in prevCtrls) {
                // Button codes come from lastOverButton; removing that entry at the first button
                // control means later button controls in the set find it empty, so no code is
                // released twice.
                if (GamepadInput.actionButtonOf(ctrl) != null) {
                    val prevButtons = lastOverButton.remove(pid) ?: emptySet()
                    for (code in prevButtons) {
                        ActionButtonReleaser.release(actionButtonPressers, gamepadState, code, pid)
                    }
                } else {
                    val set = controlPressers[ctrl]
                    set?.remove(pid)
                    // A null set also counts as empty, so a control never registered in
                    // controlPressers, such as a trigger axis, still gets releaseControl.
                    if (set.isNullOrEmpty()) {
                        controlPressers.remove(ctrl)
                        GamepadInput.releaseControl(ctrl, gamepadState, settings.value.isRightStickZAxis)
                    }
                }
            }
            lastOverButton.remove(pid)
        }

        for (change in changes) {
            val pid = change.id
            if (change.pressed) {
                val newCtrls = activePointers.getOrPut(pid) { mutableSetOf() }
                val joystickOrigin = joystickOrigins[pid]
                val joystickCtrl = joystickOrigin?.first
                // A pointer that has captured a stick keeps driving it wherever it moves until it
                // lifts, and no hit-testing is done for it.
                if (joystickCtrl != null) {
                    val coords = controlCoordinates[joystickCtrl] ?: continue
                    val origin = joystickOrigins[pid]!!.second
                    GamepadInput.moveStick(joystickCtrl, change, gamepadState, coords, origin, settings.value.isRightStickZAxis, settings.value)
                } else {
                    val prevNonButton = newCtrls.filter { GamepadInput.actionButtonOf(it) == null }.toMutableSet()
                    val pos = change.position
                    // Trigger axes are tested first and only in non-button trigger axis mode, so
                    // they win over sticks and the dpad where areas overlap; within each list the
                    // first attached control near the point wins.
                    val candidateTriggers = if (!settings.value.isButtonMode && settings.value.isTriggerAxisMode) {
                        listOf(GameControl.LeftTriggerAxis, GameControl.RightTriggerAxis)
                    } else {
                        emptyList()
                    }
                    val triggerHit = candidateTriggers.firstOrNull { ctrl ->
                        controlCoordinates[ctrl]?.let { it.isAttached && GamepadInput.isPointerNear(it, pos, controlExpansionPx) } ?: false
                    }
                    val regularCandidates = listOf(GameControl.LeftStick, GameControl.RightStick, GameControl.DPadArea)
                    val regularHit = regularCandidates.firstOrNull { ctrl ->
                        controlCoordinates[ctrl]?.let { it.isAttached && GamepadInput.isPointerNear(it, pos, controlExpansionPx) } ?: false
                    }
                    val hit = triggerHit ?: regularHit
                    when {
                        hit == GameControl.LeftStick || hit == GameControl.RightStick -> {
                            val coords = controlCoordinates[hit]!!
                            // Center and radius are in the stick's local pixels, and the radius
                            // uses the shorter side.
                            val center = Offset(coords.size.width / 2f, coords.size.height / 2f)
                            var origin = coords.windowToLocal(pos)
                            val dx = origin.x - center.x
                            val dy = origin.y - center.y
                            val distance = sqrt(dy * dy + dx * dx)
                            val radius = min(coords.size.width, coords.size.height) / 2f
                            // вне центральной мёртвой зоны отсчёт ведётся от центра стика
                            if (!(distance < settings.value.centralDeadZoneRatio * radius)) {
                                origin = center
                            }
                            joystickOrigins[pid] = hit to origin
                            // снять прошлые контролы
                            for (ctrl in prevNonButton) {
                                newCtrls.remove(ctrl)
                                val set = controlPressers[ctrl]
                                set?.remove(pid)
                                if (set.isNullOrEmpty()) {
                                    controlPressers.remove(ctrl)
                                    GamepadInput.releaseControl(ctrl, gamepadState, settings.value.isRightStickZAxis)
                                }
                            }
                            prevNonButton.clear()
                            newCtrls.add(hit)
                            controlPressers.getOrPut(hit) { mutableSetOf() }.add(pid)
                            GamepadInput.moveStick(hit, change, gamepadState, coords, origin, settings.value.isRightStickZAxis, settings.value)
                        }
                        hit == GameControl.DPadArea -> {
                            // The dpad is registered only when it is newly entered; while it is
                            // held, each event just updates its direction.
                            if (!prevNonButton.contains(hit)) {
                                // снять прошлые контролы
                                for (ctrl in prevNonButton) {
                                    newCtrls.remove(ctrl)
                                    val set = controlPressers[ctrl]
                                    set?.remove(pid)
                                    if (set.isNullOrEmpty()) {
                                        controlPressers.remove(ctrl)
                                        GamepadInput.releaseControl(ctrl, gamepadState, settings.value.isRightStickZAxis)
                                    }
                                }
                                prevNonButton.clear()
                                newCtrls.add(hit)
                                controlPressers.getOrPut(hit) { mutableSetOf() }.add(pid)
                            }
                            val coords = controlCoordinates[hit]!!
                            GamepadInput.moveDpad(hit, change, gamepadState, coords, settings.value.isRightStickZAxis, settings.value)
                        }
                        hit == GameControl.LeftTriggerAxis || hit == GameControl.RightTriggerAxis -> {
                            // Trigger axes are only recorded for this pointer; no value is set for
                            // them here.
                            if (!prevNonButton.contains(hit)) {
                                newCtrls.add(hit)
                            }
                        }
                        else -> {
                            // No stick, dpad or trigger hit: collect the code of every attached
                            // action button whose area, grown by buttonExpansionPx, holds the
                            // point. Sliding between buttons then presses the new ones and
                            // releases those left behind, and overlapping areas can press several
                            // at once.
                            val nowNearButtons = controlCoordinates
                                .keys
                                .filter { GamepadInput.actionButtonOf(it) != null }
                                .mapNotNull { ctrl ->
                                    val coords = controlCoordinates[ctrl]
                                    if (coords?.isAttached == true && GamepadInput.isPointerNear(coords, pos, buttonExpansionPx)) {
                                        GamepadInput.actionButtonOf(ctrl)
                                    } else {
                                        null
                                    }
                                }.toSet()
                            val prevButtons = lastOverButton.getOrDefault(pid, emptySet())
                            val addedButtons = nowNearButtons - prevButtons
                            for (code in addedButtons) {
                                // Records this pointer against the code so that
                                // ActionButtonReleaser can tell which pointers still hold it.
                                actionButtonPressers.getOrPut(code) { mutableSetOf() }.add(pid)
                                gamepadState.update { s -> s.copy(pressedButtons = s.pressedButtons + code) }
                                newCtrls.add(GamepadInput.buttonControl(code))
                            }
                            val removedButtons = prevButtons - nowNearButtons
                            for (code in removedButtons) {
                                ActionButtonReleaser.release(actionButtonPressers, gamepadState, code, pid)
                                newCtrls.remove(GamepadInput.buttonControl(code))
                            }
                            lastOverButton[pid] = nowNearButtons
                        }
                    }
                }
            } else {
                // убираем pid
                val prevCtrls = activePointers.remove(pid) ?: emptySet()
                // Lifted pointer: its stick origin and held controls are dropped with the same
                // release rules as the vanished-pointer pass.
                joystickOrigins.remove(pid)
                for (ctrl in prevCtrls) {
                    if (GamepadInput.actionButtonOf(ctrl) != null) {
                        val prevButtons = lastOverButton.remove(pid) ?: emptySet()
                        for (code in prevButtons) {
                            ActionButtonReleaser.release(actionButtonPressers, gamepadState, code, pid)
                        }
                    } else {
                        val set = controlPressers[ctrl]
                        set?.remove(pid)
                        if (set.isNullOrEmpty()) {
                            controlPressers.remove(ctrl)
                            GamepadInput.releaseControl(ctrl, gamepadState, settings.value.isRightStickZAxis)
                        }
                    }
                }
                lastOverButton.remove(pid)
            }
        }

        // ведём уже захваченные контролы: стик от его точки отсчёта, крестовину пока палец над ней
        for (change in changes) {
            val pid = change.id
            if (change.pressed) {
                val ctrls = activePointers[pid] ?: emptySet()
                val joystickCtrl = joystickOrigins[pid]?.first
                // This pass runs after the one above, so a stick captured or moved there gets
                // moveStick again with the same change.
                if (joystickCtrl != null && ctrls.contains(joystickCtrl)) {
                    val coords = controlCoordinates[joystickCtrl]
                    if (coords != null) {
                        val origin = joystickOrigins[pid]!!.second
                        GamepadInput.moveStick(joystickCtrl, change, gamepadState, coords, origin, settings.value.isRightStickZAxis, settings.value)
                    }
                }
                // A held dpad stays in the set even when the second pass found no hit, so this is
                // where it is released once the finger slides off.
                val otherCtrls = ctrls.filter { GamepadInput.actionButtonOf(it) == null && it != joystickCtrl }
                for (ctrl in otherCtrls) {
                    // Only the dpad is checked here: leaving its expanded area releases it, while
                    // a stick stays captured until the pointer lifts.
                    if (ctrl == GameControl.DPadArea) {
                        val coords = controlCoordinates[ctrl]
                        if (coords != null && coords.isAttached && GamepadInput.isPointerNear(coords, change.position, controlExpansionPx)) {
                            GamepadInput.moveDpad(ctrl, change, gamepadState, coords, settings.value.isRightStickZAxis, settings.value)
                        } else {
                            activePointers[pid]?.remove(ctrl)
                            val set = controlPressers[ctrl]
                            set?.remove(pid)
                            if (set.isNullOrEmpty()) {
                                controlPressers.remove(ctrl)
                                GamepadInput.releaseControl(ctrl, gamepadState, settings.value.isRightStickZAxis)
                            }
                        }
                    }
                }
            }
        }
    }
}
