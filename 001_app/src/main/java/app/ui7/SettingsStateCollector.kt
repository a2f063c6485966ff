/*
 * Feeds controller state from the bridge flow into a PadStateCollector for the current gamepad
 * layout. It first seeds shared references for the last bridge value and the last trigger values,
 * which start at -1f.
 */
package app.ui7

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.runtime.FloatState
import kotlin.jvm.internal.Ref

class SettingsStateCollector(
    private val settings: GamepadSettings,
    private val bridge: MutableStateFlow<ControllerState>,
    private val mTouchRightPosX: FloatState,
    private val mTouchRightPosY: FloatState,
    private val mTouchRightTouchX: FloatState,
    private val mTouchRightTouchY: FloatState,
    private val mTouchLeftPosX: FloatState,
    private val mTouchLeftPosY: FloatState
) {
    suspend fun collect() {
        val layout = settings.layouts[settings.currentLayoutName] ?: LayoutData()
        val prev = Ref.ObjectRef<Any>().apply { element = bridge.value }
        val prevLT = Ref.FloatRef().apply { element = -1f }
        val prevRT = Ref.FloatRef().apply { element = -1f }

        // Collecting a StateFlow never completes, so collect suspends until its coroutine is
        // cancelled. A later change of currentLayoutName is not seen by this run.
        bridge.collect(PadStateCollector(layout, prev, prevLT, prevRT, mTouchRightPosX, mTouchRightPosY, mTouchRightTouchX, mTouchRightTouchY, mTouchLeftPosX, mTouchLeftPosY))
    }
}
