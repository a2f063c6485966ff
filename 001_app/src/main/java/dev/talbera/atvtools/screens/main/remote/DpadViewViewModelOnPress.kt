package dev.talbera.atvtools.screens.main.remote

import dev.talbera.atvtools.adb.AdbConnection2

internal suspend fun dpadViewViewModelOnPress(viewModel: DpadViewViewModel) {
    // Set before the key is sent, so release takes the press branch.
    viewModel.pressed.value = true
    viewModel.hapticCallback()
    AdbConnection2.let {
        it.sendKeyEvent(viewModel.currentKey().keyCode, 0, 0x1F4, 0x14)
    }
    viewModel.lastPressTime = System.currentTimeMillis()
}
