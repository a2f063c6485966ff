/*
 * Runs one focus or keyboard step on a view, chosen by the action code, so that it can be posted
 * as a Runnable.
 */
package ui.focus

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewFocusTask(val view: View, val action: Int) : Runnable {
    override fun run() { when (action) {
        0 -> view.run {
            // Action 0 only asks the InputMethodManager to show the keyboard for this view and
            // does not request focus.
            context.getSystemService(Context.INPUT_METHOD_SERVICE).let { it as InputMethodManager }.showSoftInput(this, 0)
        }
        1 -> view.run {
            requestFocus()
            // Touch focus is requested only when the plain focus request did not take.
            if (hasFocus().not()) requestFocusFromTouch()
        }
        2 -> view.run {
            requestFocus()
            if (hasFocus().not()) requestFocusFromTouch()
        }
        3 -> view.run {
            requestFocus()
            // Action 3 and any unlisted code request both kinds of focus, whether or not the first
            // request succeeded.
            requestFocusFromTouch()
            CoroutineScope(Dispatchers.IO).launch { }
        }
        else -> view.run {
            requestFocus()
            requestFocusFromTouch()
        }
    } }
}
