/*
 * Turns each gamepad state into text lines and key events sent through AdbConnection2, sending
 * only what changed since the previous call and only while an ADB connection exists. Stick input
 * is routed by the swap and right-stick-as-Z settings, then split and smoothed through
 * GamepadInput, and compared with the smoothed values the caller keeps. Dpad, gas/brake and
 * buttons are compared with previousState, prevGas and prevBrake. Every prev value is updated
 * here, so previousState must hold the state from the prior call for the diffs to be right.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import dev.talbera.atvtools.App
import dev.talbera.atvtools.adb.AdbConnection2
import kotlin.jvm.internal.Ref

internal fun collectGamepadStateChanges(
    state: GamepadState,
    previousState: Ref.ObjectRef<GamepadState>,
    prevGas: Ref.FloatRef,
    prevBrake: Ref.FloatRef,
    settings: State<GamepadSettings>,
    prevSmoothLx: MutableFloatState,
    prevSmoothLy: MutableFloatState,
    prevSmoothRx: MutableFloatState,
    prevSmoothRy: MutableFloatState,
    prevSmoothZ: MutableFloatState,
    prevSmoothRz: MutableFloatState,
    rightTriggerValue: MutableFloatState,
    leftTriggerValue: MutableFloatState,
) {
    // Оси
    val leftX = if (settings.value.swapSticks) GamepadInput.rightStickX else GamepadInput.leftStickX
    // Like leftX above, each of these reads the other stick when swapSticks is on.
    val leftY = if (settings.value.swapSticks) GamepadInput.rightStickY else GamepadInput.leftStickY
    val rightX = if (settings.value.swapSticks) GamepadInput.leftStickX else GamepadInput.rightStickX
    val rightY = if (settings.value.swapSticks) GamepadInput.leftStickY else GamepadInput.rightStickY

    val (rawLx, rawLy) = GamepadInput.splitStick(leftX, leftY, settings.value.lxLyParams)
    // In right-stick-as-Z mode the right stick fills z/rz and rx/ry are 0, otherwise the reverse;
    // the four-element list is destructured by position.
    val (rawRx, rawRy, rawZ, rawRz) = if (settings.value.isRightStickZAxis) {
        val (z, rz) = GamepadInput.splitStick(rightX, rightY, settings.value.zRzParams)
        listOf(0f, 0f, z, rz)
    } else {
        val (rx, ry) = GamepadInput.splitStick(rightX, rightY, settings.value.rxRyParams)
        listOf(rx, ry, 0f, 0f)
    }

    val smoothLx = GamepadInput.smoothAxis(rawLx, settings.value.axisSmoothingStep, settings.value.axisSnapThreshold)
    val smoothLy = GamepadInput.smoothAxis(rawLy, settings.value.axisSmoothingStep, settings.value.axisSnapThreshold)
    val smoothRx = GamepadInput.smoothAxis(rawRx, settings.value.axisSmoothingStep, settings.value.axisSnapThreshold)
    val smoothRy = GamepadInput.smoothAxis(rawRy, settings.value.axisSmoothingStep, settings.value.axisSnapThreshold)
    val smoothZ = GamepadInput.smoothAxis(rawZ, settings.value.axisSmoothingStep, settings.value.axisSnapThreshold)
    val smoothRz = GamepadInput.smoothAxis(rawRz, settings.value.axisSmoothingStep, settings.value.axisSnapThreshold)

    // Exact float comparison: any difference in any of the six smoothed axes resends all six in
    // one line.
    val axesChanged = smoothLx != prevSmoothLx.floatValue ||
        smoothLy != prevSmoothLy.floatValue ||
        smoothRx != prevSmoothRx.floatValue ||
        smoothRy != prevSmoothRy.floatValue ||
        smoothZ != prevSmoothZ.floatValue ||
        smoothRz != prevSmoothRz.floatValue

    if (axesChanged) {
        if (App.connectionManager.adbConnection != null) {
            val axesCommand = "8lx=$smoothLx&ly=$smoothLy&rx=$smoothRx&ry=$smoothRy&z=$smoothZ&rz=$smoothRz\n"
            AdbConnection2.send(axesCommand)
        }
        // These are stored even without a connection, so after reconnecting an unchanged value is
        // not sent until it changes again.
        prevSmoothLx.floatValue = smoothLx
        prevSmoothLy.floatValue = smoothLy
        prevSmoothRx.floatValue = smoothRx
        prevSmoothRy.floatValue = smoothRy
        prevSmoothZ.floatValue = smoothZ
        prevSmoothRz.floatValue = smoothRz
    }

    // Both dpad components are sent together whenever either one differs from the previous state.
    if (state.dpadX != previousState.element.dpadX || state.dpadY != previousState.element.dpadY) {
        if (App.connectionManager.adbConnection != null) {
            AdbConnection2.send("8dpadX=${state.dpadX}&dpadY=${state.dpadY}\n")
        }
    }

    // Edge-detect триггеров вне кнопочного режима
    val buttons = state.buttons
    if (!settings.value.isButtonMode) {
        // In trigger axis mode gas and brake come from the trigger float states, which are read
        // here rather than observed; otherwise button 9 gives gas and button 8 gives brake as 0 or
        // 1.
        val gasVal = if (settings.value.isTriggerAxisMode) rightTriggerValue.floatValue else if (buttons.contains(9)) 1f else 0f
        val brakeVal = if (settings.value.isTriggerAxisMode) leftTriggerValue.floatValue else if (buttons.contains(8)) 1f else 0f
        // prevGas and prevBrake start at -1 in the caller, which neither 0f nor 1f equals, so the
        // first pass always sends a line.
        if (gasVal != prevGas.element || brakeVal != prevBrake.element) {
            if (App.connectionManager.adbConnection != null) {
                AdbConnection2.send("8gas=$gasVal&brake=$brakeVal&throttle=0.0\n")
            }
            prevGas.element = gasVal
            prevBrake.element = brakeVal
        }
    }
    // Releases go out before presses; in non-button mode codes 8 and 9 are skipped because they
    // already travel in the gas/brake line.
    if (buttons != previousState.element.buttons) {
        for (key in previousState.element.buttons - buttons) {
            if (!settings.value.isButtonMode && (key == 8 || key == 9)) continue
            if (App.connectionManager.adbConnection != null) {
                AdbConnection2.sendKey(key, false)
            }
        }
        for (key in buttons - previousState.element.buttons) {
            if (!settings.value.isButtonMode && (key == 8 || key == 9)) continue
            if (App.connectionManager.adbConnection != null) {
                AdbConnection2.sendKey(key, true)
            }
        }
    }
    // This must come last, because the dpad and button checks above compare against the old state.
    previousState.element = state
}
