/*
 * Shows a long toast on the given context saying no icon is available.
 */
package dev.talbera.atvtools.screens.main.shell

import android.content.Context
import android.widget.Toast

internal fun showNoIconToast(appCtx: Context) {
    Toast.makeText(appCtx, "No icon available", Toast.LENGTH_LONG).show()
}
