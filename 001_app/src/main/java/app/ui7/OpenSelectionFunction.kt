/*
 * Opens a selection prompt by copying the title, items, current choice and callback into shared
 * states. It sets visible to true last, after the other values are in place.
 */
package app.ui7

import androidx.compose.runtime.MutableState

class OpenSelectionFunction(
    private val selectedTitle: MutableState<String?>,
    private val options: MutableState<List<String?>>,
    private val selectedValue: MutableState<String?>,
    private val onSelected: MutableState<Function1<String, Unit>>,
    private val visible: MutableState<Boolean?>
) : Function4<String?, List<String>, String?, Function1<String, Unit>, Unit> {
    override fun invoke(
        title: String?,
        items: List<String>,
        selected: String?,
        onSelect: Function1<String, Unit>
    ) {
        this.selectedTitle.value = title
        this.options.value = items
        this.selectedValue.value = selected
        // The callback is wrapped in a fresh lambda, so each call stores a new value even when the
        // same onSelect is passed.
        this.onSelected.value = { onSelect(it) }
        this.visible.value = true
    }
}
