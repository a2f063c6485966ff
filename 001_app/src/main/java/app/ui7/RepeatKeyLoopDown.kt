/*
 * Same loop using scroll(-1, 0): repeats every 100 ms until enabled turns false, only waiting
 * while there is no session.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.App
import kotlinx.coroutines.delay

class RepeatKeyLoopDown(private val enabled: MutableState<Boolean>) {

    suspend fun run() {
        while (enabled.value) {
            App.connection.session?.scroll(-1, 0)
            delay(100)
        }
    }

}
