/*
 * Shows a long toast saying the icon copy failed, using the given context.
 */
package dev.talbera.atvtools.screens.main.helper

import android.content.Context
import android.widget.Toast
import dev.talbera.atvtools.R

suspend fun iconPickerErrorToast(context: Context) {
    Toast.makeText(context, R.string.copy_failed, Toast.LENGTH_LONG).show()
}
