package dev.talbera.atvtools.screens.main.shell

import android.content.Context
import android.widget.Toast

/**
 * Tells the user that the launcher does not support pinning shortcuts.
 */
internal fun createShortcut(context: Context) {
    // No shortcut is created; this only shows a long toast.
    Toast.makeText(context, "Launcher does not support pinning shortcuts", Toast.LENGTH_LONG).show()
}
