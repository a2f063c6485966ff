package app.ui.files

import androidx.lifecycle.Observer

/**
 * Lets a plain lambda observe LiveData values.
 */
internal class CallbackObserver(
    private val callback: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) = callback(value)

    // Observers wrapping the same callback are equal, so they can be removed again
    override fun equals(other: Any?): Boolean =
        other is CallbackObserver && callback == other.callback

    /**
     * Matches equals, so removal finds the same observer.
     */
    override fun hashCode(): Int = callback.hashCode()
}
