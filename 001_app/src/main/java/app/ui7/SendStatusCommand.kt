/*
 * Sends one of two status commands through RemoteInput2. It sends nothing if visibility is null or
 * there is no remote input.
 */
package app.ui7

import adb.RemoteInput2
import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.App

internal fun sendStatusCommand(visibleState: MutableState<Boolean?>, modeState: MutableState<TouchscreenSettings>) {
    if (visibleState.value == null) return
    val isCursorMode = modeState.value.cursorMode == CursorMode.ABSOLUTE ||
            modeState.value.cursorMode == CursorMode.RELATIVE
    // For example, visibility false in ABSOLUTE mode sends "71\n". Visibility true, or any other
    // cursor mode, sends "70\n".
    val emptySet = visibleState.value == false && isCursorMode
    if (App.state.remoteInput == null) return
    RemoteInput2.sendCommand(if (emptySet) "71\n" else "70\n")
}
