package dev.talbera.atvtools.screens.main

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester

object FocusRestorer {

    /**
     * When keys are captured, request focus with [focusRequester];
     * otherwise clear the current focus.
     */
    suspend operator fun invoke(shouldCaptureKeys: Boolean, focusRequester: FocusRequester, focusManager: FocusManager) {
        if (shouldCaptureKeys) {
            // The requester must be attached to a composed node first, or requestFocus throws.
            focusRequester.requestFocus()
        } else {
            focusManager.clearFocus()
        }
    }
}
