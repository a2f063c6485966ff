/*
 * Asks the given focus requester to move focus to its attached element.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.ui.focus.FocusRequester

private fun requestKeyCaptureFocus(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
