package app.toast

import android.content.Context
import android.widget.Toast

/** The app's toasts (bound in App's DI): one at a time, a new one replaces the shown one. */
class ToastHandler(private val context: Context) {
    private var current: Toast? = null
    private var lastText: String? = null

    fun show(text: String) {
        current?.cancel()
        lastText = text
        current = Toast.makeText(context, text, Toast.LENGTH_SHORT).also { it.show() }
    }

    /** Shows the last message again. */
    fun show() {
        lastText?.let { show(it) }
    }

    fun cancel() {
        current?.cancel()
        current = null
    }
}
