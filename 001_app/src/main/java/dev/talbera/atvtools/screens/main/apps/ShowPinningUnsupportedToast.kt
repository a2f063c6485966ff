/*
 * Shows a long system toast with a fixed English message saying the launcher can't pin shortcuts.
 */
package dev.talbera.atvtools.screens.main.apps

import android.content.Context
import android.widget.Toast

internal fun showPinningUnsupportedToast(context: Context) {
    Toast.makeText(
        context,
        "Launcher does not support pinning shortcuts",
        Toast.LENGTH_LONG
    ).show()
}
