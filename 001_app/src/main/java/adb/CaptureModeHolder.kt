package adb

import core.CaptureMode
import dev.talbera.atvtools.App
import kotlinx.coroutines.flow.MutableStateFlow

/** The app's capture mode (App.helpers), which the recording screen watches. */
object CaptureModeHolder {
    val captureMode = MutableStateFlow(CaptureMode.NONE)

    fun setCaptureMode(mode: CaptureMode) {
        captureMode.value = mode
    }
}

val App.Companion.helpers: CaptureModeHolder get() = CaptureModeHolder
