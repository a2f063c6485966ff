package dev.talbera.atvtools.screens.main.remote

import dev.talbera.atvtools.adb.AdbConnection2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun dpadViewModelOnPressRelease(viewModel: DpadViewViewModel) {
    viewModel.job?.cancel()
    // Pressed is false when the press job was cancelled before it ran, so a single event is sent
    // instead.
    if (!viewModel.pressed.value) {
        viewModel.hapticCallback()
        AdbConnection2.let {
            it.sendKeyEvent(viewModel.currentKey().keyCode, 2, 0, 0x1C)
        }
    } else {
        // Holds the release until 0x96 (150) ms after the press. A release 40 ms after the press
        // waits 110 ms.
        val remaining = 0x96 - (System.currentTimeMillis() - viewModel.lastPressTime)
        if (remaining > 0) {
            kotlinx.coroutines.delay(remaining)
        }
        AdbConnection2.let {
            it.sendKeyEvent(viewModel.currentKey().keyCode, 1, 0, 0x1C)
        }
        viewModel.pressed.value = false
    }
    // Reset only after the key event above has been sent.
    viewModel.direction.value = Direction.None
    withContext(Dispatchers.Main) {
        dpadViewModelOnPressReleaseUi(viewModel)
    }
}
