/*
 * Draws a dialog button label from the platform's built-in cancel or OK strings, chosen by an
 * integer kind fixed at construction. Kinds 0, 1 and 3 show cancel, while kind 2 and any other
 * value, including 4, show OK.
 */
package app.settings.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text

internal class DialogButtonLabel(private val kind: Int) {

    @Composable
    operator fun invoke(scope: RowScope) {
        when (kind) {
            0 -> Text(stringResource(android.R.string.cancel))
            1 -> Text(stringResource(android.R.string.cancel))
            2  -> Text(stringResource(android.R.string.ok))
            3  -> Text(stringResource(android.R.string.cancel))
            else -> Text(stringResource(android.R.string.ok))
        }
    }

    /**
     * Shared instances, one per kind: CANCEL_BUTTON, CANCEL_BUTTON_ALT and CANCEL_BUTTON_TWO
     * render the same text, as do OK_BUTTON and OK_BUTTON_TWO.
     */
    companion object {
        @JvmField
        val CANCEL_BUTTON: DialogButtonLabel = DialogButtonLabel(0)

        @JvmField
        val CANCEL_BUTTON_ALT: DialogButtonLabel = DialogButtonLabel(1)

        @JvmField
        val OK_BUTTON: DialogButtonLabel = DialogButtonLabel(2)

        @JvmField
        val CANCEL_BUTTON_TWO: DialogButtonLabel = DialogButtonLabel(3)

        @JvmField
        val OK_BUTTON_TWO: DialogButtonLabel = DialogButtonLabel(4)
    }
}
