/*
 * Renders one selection entry in one of three forms picked by kind, passing the same transform to
 * each. Kinds 0 and 1 take action as a no-argument click handler for single- or multi-select rows.
 * Every other kind expects state to be a Set and action to take the toggled value.
 */
package app.settings.compose

import androidx.compose.runtime.Composable

internal class SelectionItemContent(
    private val kind: Int,
    private val transform: (Any?) -> Unit
) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun renderContent(item: Any?, state: Any?, action: Any?) {
        when (kind) {
            0 -> {
                val onClick = action as () -> Unit
                SelectionRows.items.SingleSelectItem(item, state, transform, onClick)
            }
            1 -> {
                val onClick = action as () -> Unit
                SelectionRows.items.MultiSelectItem(item, state, transform, onClick)
            }
            else -> {
                val currentValues = state as Set<*>
                val onToggle = action as (Any?) -> Unit
                SelectionRows.toggles.SelectionToggles(item, currentValues, transform, onToggle)
            }
        }
    }
}
