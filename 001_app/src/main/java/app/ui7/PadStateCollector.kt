/*
 * Turns each incoming GamepadState into remote-input commands, sending only what changed since the
 * previous emission. Stick axes are read from GamepadScreen rather than from the emitted state,
 * then mapped, clamped and compared with the Compose float states that hold the last values. The
 * dpad, triggers and buttons are compared with controllerState, gasRef and brakeRef. Both exits
 * store the new state in controllerState, so these refs must persist across emits.
 */
package app.ui7

import adb.RemoteInput2
import adb.remoteInput
import androidx.compose.runtime.MutableFloatState
import dev.talbera.atvtools.App
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class PadStateCollector(
    val settings: LayoutData,
    val controllerState: Ref.ObjectRef<GamepadState>,
    val gasRef: Ref.FloatRef,
    val brakeRef: Ref.FloatRef,
    val leftStickX: MutableFloatState,
    val leftStickY: MutableFloatState,
    val rightStickX: MutableFloatState,
    val rightStickY: MutableFloatState,
    val zAxis: MutableFloatState,
    val rzAxis: MutableFloatState
) : FlowCollector<GamepadState> {

    override suspend fun emit(value: GamepadState) {
        return applyState(value)
    }

    suspend fun applyState(gamepadState: GamepadState) {
        // Swapped sticks exchange the left and right stick inputs
        val leftX = if (settings.swapSticks) GamepadScreen.rightStickX else GamepadScreen.leftStickX
        val leftY = if (settings.swapSticks) GamepadScreen.rightStickY else GamepadScreen.leftStickY
        val rightX = if (settings.swapSticks) GamepadScreen.leftStickX else GamepadScreen.rightStickX
        val rightY = if (settings.swapSticks) GamepadScreen.leftStickY else GamepadScreen.rightStickY
        val leftVector = GamepadScreen.computeDpadVector(leftX, leftY, settings.lxLyParams)
        val leftVectorX = leftVector.first
        val leftVectorY = leftVector.second
        // The right stick drives either z/rz or rx/ry
        val axes = if (settings.isRightStickZAxis) {
            val rightVector = GamepadScreen.computeDpadVector(rightX, rightY, settings.zRzParams)
            listOf(0.0f, 0.0f, rightVector.first, rightVector.second)
        } else {
            val rightVector = GamepadScreen.computeDpadVector(rightX, rightY, settings.rxRyParams)
            listOf(rightVector.first, rightVector.second, 0.0f, 0.0f)
        }
        val rxValue = axes[0]
        val ryValue = axes[1]
        val zValue = axes[2]
        val rzValue = axes[3]
        val lx = GamepadScreen.clampAxis(leftVectorX, settings.axisSmoothingStep, settings.axisSnapThreshold)
        val ly = GamepadScreen.clampAxis(leftVectorY, settings.axisSmoothingStep, settings.axisSnapThreshold)
        val rx = GamepadScreen.clampAxis(rxValue, settings.axisSmoothingStep, settings.axisSnapThreshold)
        val ry = GamepadScreen.clampAxis(ryValue, settings.axisSmoothingStep, settings.axisSnapThreshold)
        val z = GamepadScreen.clampAxis(zValue, settings.axisSmoothingStep, settings.axisSnapThreshold)
        val rz = GamepadScreen.clampAxis(rzValue, settings.axisSmoothingStep, settings.axisSnapThreshold)
        // The float states are updated even when remoteInput is null. A change made while there is
        // no remote input is therefore not resent later unless the value changes again.
        if (lx != leftStickX.floatValue || ly != leftStickY.floatValue || rx != rightStickX.floatValue || ry != rightStickY.floatValue || z != zAxis.floatValue || rz != rzAxis.floatValue) {
            if (App.instance.remoteInput != null) {
                // All six axes go out together in one newline-terminated key=value line, with real
                // set to 1 or 0 from useRealGamepad.
                RemoteInput2.sendCommand("8lx=" + lx + "&ly=" + ly + "&rx=" + rx + "&ry=" + ry + "&z=" + z + "&rz=" + rz + "&real=" + (if (settings.useRealGamepad) 1 else 0) + "\n")
            }
            leftStickX.floatValue = lx
            leftStickY.floatValue = ly
            rightStickX.floatValue = rx
            rightStickY.floatValue = ry
            zAxis.floatValue = z
            rzAxis.floatValue = rz
        }
        val dpadY = gamepadState.dpadY
        val previous = controllerState.element
        // controllerState is only replaced at the end of this method, so this compares against the
        // previous emission.
        if (gamepadState.dpadX != previous.dpadX || dpadY != previous.dpadY) {
            if (App.instance.remoteInput != null) {
                val real = if (settings.useRealGamepad) 1 else 0
                RemoteInput2.sendCommand("8dpadX=" + gamepadState.dpadX + "&dpadY=" + dpadY + "&real=" + real + "\n")
            }
        }
        val isButtonMode = settings.isButtonMode
        val buttons = gamepadState.buttons
        // In button mode gasRef and brakeRef are never touched, so triggers travel only as button
        // codes.
        if (!isButtonMode) {
            // Trigger buttons 9 and 8 count as fully pressed gas and brake
            val gas = Math.max(if (buttons.contains(9)) 1.0f else 0.0f, gamepadState.rt)
            val brake = Math.max(if (buttons.contains(8)) 1.0f else 0.0f, gamepadState.lt)
            if (gas != gasRef.element || brake != brakeRef.element) {
                if (App.instance.remoteInput != null) {
                    RemoteInput2.sendCommand("8gas=" + gas + "&brake=" + brake + "&throttle=0.0&real=" + (if (settings.useRealGamepad) 1 else 0) + "\n")
                }
                gasRef.element = gas
                brakeRef.element = brake
            }
        }
        if (buttons == controllerState.element.buttons) {
            controllerState.element = gamepadState
            return
        }
        // released holds the codes in the old collection but not the new one, and pressed holds
        // the reverse. For example, old {1,8} and new {8,3} give released {1} and pressed {3}.
        val released = controllerState.element.buttons - buttons
        val pressed = buttons - controllerState.element.buttons
        // All releases are sent before any presses.
        for (code in released) {
            // Outside button mode, codes 8 and 9 are skipped because they are already folded into
            // the brake and gas values.
            if (settings.isButtonMode || (code != 8 && code != 9)) {
                if (App.instance.remoteInput != null) {
                    RemoteInput2.sendButtonState(code, false, settings.useRealGamepad)
                }
            }
            // When more than one code changed, each event is followed by a 5 ms pause, including
            // the last. A single change is sent without any delay.
            if (released.size > 1) {
                delay(5L)
            }
        }
        for (code in pressed) {
            if (settings.isButtonMode || (code != 8 && code != 9)) {
                if (App.instance.remoteInput != null) {
                    RemoteInput2.sendButtonState(code, true, settings.useRealGamepad)
                }
            }
            if (pressed.size > 1) {
                delay(5L)
            }
        }
        controllerState.element = gamepadState
    }
}
