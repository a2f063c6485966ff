/*
 * Shows a short toast saying whether the gallery save worked, then clears the downloading flag.
 */
package dev.talbera.atvtools.screens.main.tools.screenshot

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.R

internal fun showSaveResultToast(
    context: Context, isSuccess: Boolean, downloading : MutableState<Boolean>
) {
    val message = if (isSuccess) {
        context.getString(R.string.screenshot_saved)
    } else {
        context.getString(R.string.error_downloading_image)
    }
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    // The flag is reset after the toast is shown, whatever the result.
    downloading.value = false
}
