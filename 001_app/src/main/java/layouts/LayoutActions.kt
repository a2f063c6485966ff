package layouts

import androidx.compose.runtime.MutableState
import app.ui7.LayoutData

/**
 * The profile dialog's confirm: kind 2 adds a profile named [b] to the map in [a] and selects it
 * ([c] holds the selected name); kind 3 renames the profile [b] to [a]'s text in the map in [c],
 * keeping its place. Both close the dialog held in [d].
 */
class LayoutActions(
    private val kind: Int,
    private val a: MutableState<*>,
    private val b: MutableState<*>,
    private val c: MutableState<*>,
    private val d: MutableState<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 2) {
            val profiles = a as MutableState<Map<String, LayoutData>>
            val name = (b.value as String).trim()
            profiles.value = profiles.value + (name to LayoutData())
            (c as MutableState<String>).value = name
        } else {
            val newName = (a.value as String).trim()
            val oldName = b.value as String
            val profiles = c as MutableState<Map<String, LayoutData>>
            profiles.value = profiles.value.entries.associate { (k, v) -> (if (k == oldName) newName else k) to v }
        }
        (d as MutableState<Any?>).value = null
    }
}
