/*
 * Packs five different actions into one callable type: each constructor fixes kind and fills the
 * three untyped slots, and invoke casts them back according to kind. The secondary constructors
 * use their own slot order, so a branch reads its values from the slots its constructor filled.
 * The casts are unchecked, so a wrongly typed slot fails only when invoke runs.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Action that holds up to three captured values; [kind] selects
 * which action runs when it is invoked.
 */
class MultiActionRunnable : () -> Unit {
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Sets kind 4, which the else branch handles, as does any kind outside 0 to 3 given to the
     * general constructor.
     */
    constructor(scope: CoroutineScope, clipboard: Clipboard, text: String) {
        this.kind = 4
        this.first = scope
        this.third = clipboard
        this.second = text
    }

    constructor(scope: CoroutineScope, action: (Any?, Any?) -> Any?, state: MutableState<Any?>) {
        this.kind = 2
        this.second = scope
        this.first = action
        this.third = state
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke() {
        when (kind) {
            0 -> {
                // Flip the layout's visibility and hand it back under its name
                val current = third as ControlLayout
                // Only visible changes, so a layout that is visible becomes hidden and keeps its
                // scale.
                val toggled = current.copy(scale = current.scale, visible = !current.visible)
                (first as (String, ControlLayout) -> Unit)(second as String, toggled)
            }
            // Calls the string callback first and then passes null to the third slot.
            1 -> {
                (first as (String) -> Unit)(second as String)
                (third as (Any?) -> Unit)(null)
            }
            2 -> {
                (second as CoroutineScope).launch(
                    block = CallbackJob(first as (Any?, Any?) -> Any?, third as MutableState<Any?>)
                )
            }
            3 -> {
                // The keyboard is hidden only when the flag in second is true and a controller is
                // present, but the third flag is set to true in every case.
                if ((second as MutableState<Boolean>).value) {
                    (first as SoftwareKeyboardController?)?.hide()
                }
                (third as MutableState<Boolean>).value = true
            }
            else -> {
                (first as CoroutineScope).launch(
                    block = ClipboardCopy(third as Clipboard, second as String)
                )
            }
        }
    }
}
