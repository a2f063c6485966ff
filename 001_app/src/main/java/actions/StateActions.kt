package actions

import androidx.compose.runtime.MutableState

/** Closes the dialog that [state] holds open (create profile: kind 9, rename profile: kind 10). */
class StateActions(private val kind: Int, private val state: MutableState<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Any?>).value = null
    }
}
