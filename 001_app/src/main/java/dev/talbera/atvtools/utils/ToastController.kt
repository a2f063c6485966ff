package dev.talbera.atvtools.utils

import android.content.Context
import android.widget.Toast

/** The screens' short messages about a finished action (shown as toasts). */
class ToastController(val context: Context) {
    fun show(state: SnackbarState, text: String) = show(text, state != SnackbarState.ERROR)

    fun show(text: String, success: Boolean) {
        Toast.makeText(context, text, if (success) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
    }
}
