package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.App

private fun updateMouseMode(
    mouse: Boolean,
    numpad: MutableState<Boolean>,
    sendText: MutableState<Boolean>,
) {
    // When mouse is false nothing is sent; a null adbConnection skips the call.
    if (mouse) {
        // Mouse input stays off while the numpad or the text input is shown
        if (numpad.isNumpadShown() || sendText.isSendTextShown()) {
            App.instance.adbConnection?.setMouseEnabled(false)
        } else {
            App.instance.adbConnection?.setMouseEnabled(true)
        }
    }
}
