package app.hid

import android.content.Context
import android.widget.Toast

/** Shows short messages to the user (bound in App's Kodein container). */
class ToastHandler(private val context: Context) {
    fun show(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
