/*
 * Feeds every value of gamepadState to collectGamepadStateChanges and keeps the diff state in
 * local refs that the lambda shares across emissions. previousState starts at the current value,
 * so the first emission sends no dpad or button changes, while gas and brake start at -1 so their
 * first values are always sent. The refs live only as long as one call of this function.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlin.jvm.internal.Ref

internal suspend fun observeGamepadState(
    gamepadState: MutableStateFlow<GamepadState>,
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
    val previousState = Ref.ObjectRef<GamepadState>()
    previousState.element = gamepadState.value
    val prevGas = Ref.FloatRef()
    prevGas.element = -1f
    val prevBrake = Ref.FloatRef()
    prevBrake.element = -1f

    // The block never suspends, so each collected state is processed in full; StateFlow may skip
    // fast intermediate states, and diffs are taken only between the states actually seen.
    gamepadState.collectLatest { state ->
        collectGamepadStateChanges(
            state = state,
            previousState = previousState,
            prevGas = prevGas,
            prevBrake = prevBrake,
            settings = settings,
            prevSmoothLx = prevSmoothLx,
            prevSmoothLy = prevSmoothLy,
            prevSmoothRx = prevSmoothRx,
            prevSmoothRy = prevSmoothRy,
            prevSmoothZ = prevSmoothZ,
            prevSmoothRz = prevSmoothRz,
            rightTriggerValue = rightTriggerValue,
            leftTriggerValue = leftTriggerValue,
        )
    }
}
