package dev.talbera.atvtools.screens.main.remote

import dev.talbera.atvtools.adb.AdbConnection2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun dpadViewModelOnPressRelease(viewModel: DpadViewViewModel) {
    val press = viewModel.job
    press?.cancel()
    // The key of this touch: a next touch within the hold below changes the direction before this up is sent.
    val key = viewModel.currentKey().keyCode
    // Pressed is false when the press job was cancelled before it ran, so a single event is sent
    // instead.
    if (!viewModel.pressed.value) {
        viewModel.hapticCallback()
        AdbConnection2.let {
            it.sendKeyEvent(key, 2, 0, 0x1C)
        }
    } else {
        // Holds the release until 0x96 (150) ms after the press. A release 40 ms after the press
        // waits 110 ms.
        val remaining = 0x96 - (System.currentTimeMillis() - viewModel.lastPressTime)
        if (remaining > 0) {
            kotlinx.coroutines.delay(remaining)
        }
        AdbConnection2.let {
            it.sendKeyEvent(key, 1, 0, 0x1C)
        }
        if (viewModel.job === press) viewModel.pressed.value = false
    }
    // Reset only after the key event above has been sent, and not over a touch that began since.
    if (viewModel.job === press) viewModel.direction.value = Direction.None
    withContext(Dispatchers.Main) {
        dpadViewModelOnPressReleaseUi(viewModel)
    }
}
