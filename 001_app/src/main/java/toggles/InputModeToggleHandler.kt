package toggles

import androidx.compose.runtime.MutableState
import app.ui7.InputModes
import app.ui7.KeyboardImes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The "Input method" switch: on types through an input method (the chosen one, else the virtual keyboard), off through a layout. */
class InputModeToggleHandler(private val scope: CoroutineScope, private val layoutIdState: MutableState<String>) : (Boolean) -> Unit {
    override fun invoke(on: Boolean) {
        scope.launch { KeyboardImes.saveMode(if (on) layoutIdState.value.ifEmpty { "virtual" } else InputModes.LAYOUT) }
    }
}
