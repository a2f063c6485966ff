package dev.talbera.atvtools.screens.main.remote

import dev.talbera.atvtools.adb.AdbConnection2
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun dpadViewViewModelOnPress(viewModel: DpadViewViewModel) {
    // Set before the key is sent, so release takes the press branch. A quick release cancels this job: the down
    // is sent all the same, so its up never goes alone.
    viewModel.pressed.value = true
    viewModel.hapticCallback()
    withContext(NonCancellable) {
        AdbConnection2.let {
            it.sendKeyEvent(viewModel.currentKey().keyCode, 0, 0x1F4, 0x14)
        }
    }
    viewModel.lastPressTime = System.currentTimeMillis()
}
