/*
 * Applies one of three updates, chosen by fieldType, to four untyped MutableStates, and each
 * branch casts them to the types it expects. A state holding another type fails only when its
 * value is read or used under the cast type.
 */
package app.ui5

import androidx.compose.runtime.MutableState

class FormFieldUpdater(
    private val fieldType: Int,
    private val fieldsState: MutableState<*>,
    private val selectedState: MutableState<*>,
    private val availableState: MutableState<*>,
    private val loadingState: MutableState<*>,
) {
    @Suppress("UNCHECKED_CAST")
    operator fun invoke() {
        when (fieldType) {
            // Types 0 and 1 hand all four states unchanged to resetFields.
            0, 1 -> resetFields(fieldsState, selectedState, availableState, loadingState)
            2 -> {
                val fields = fieldsState as MutableState<Map<String, app.ui7.LayoutData>>
                val selected = selectedState as MutableState<String>
                // Type 2 stores a fresh LayoutData under the selected key, replacing any entry
                // already there, then copies the key into availableState and clears loading.
                fields.value = fields.value + (selected.value to app.ui7.LayoutData())
                (availableState as MutableState<String>).value = selected.value
                (loadingState as MutableState<Boolean>).value = false
            }
            else -> {
                val key = (fieldsState as MutableState<String>).value
                val selected = selectedState as MutableState<String>
                val available = availableState as MutableState<Map<String, app.ui7.LayoutData>>
                // Other types rename an entry, so with selected "a", key "b" and a map of {a: L},
                // the map becomes {b: L} and selected becomes "b".
                if (key != selected.value) {
                    // A selected key missing from the map gets a fresh LayoutData, and any
                    // existing entry under key is overwritten.
                    val layout = available.value[selected.value] ?: app.ui7.LayoutData()
                    val newMap = available.value.toMutableMap()
                    newMap.remove(selected.value)
                    available.value = newMap + (key to layout)
                    selected.value = key
                }
                (loadingState as MutableState<Boolean>).value = false
            }
        }
    }
}
