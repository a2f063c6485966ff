package handlers

import app.ui7.KeyboardImes
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The "Enable keyboard" switch: enables and selects the server's input method on the TV over ADB, or disables it. */
class KeyboardToggleHandler(private val scope: CoroutineScope) : (Boolean) -> Unit {
    override fun invoke(on: Boolean) {
        scope.launch {
            runCatching {
                val ime = KeyboardImes.SERVER_IME
                kotlinx.coroutines.withContext(Dispatchers.IO) {
                    if (on) {
                        App.shell.execute("ime enable $ime", false)
                        App.shell.execute("ime set $ime", false)
                    } else {
                        App.shell.execute("ime disable $ime", false)
                    }
                }
                KeyboardImes.reload()
            }.onFailure { runCatching { KeyboardImes.reload() } }
        }
    }
}
