/*
 * Wraps a FocusRequester so that invoking this object requests focus for it.
 */
package dev.talbera.atvtools.screens.main.tools

import androidx.compose.ui.focus.FocusRequester

/**
 * Запрашивает фокус для переданного FocusRequester-а.
 */
class RequestFocusJob(
    private val focusRequester: FocusRequester,
) {
    suspend operator fun invoke() {
        focusRequester.requestFocus()
    }
}
