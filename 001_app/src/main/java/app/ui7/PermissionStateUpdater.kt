/*
 * Suspending update that sets the ready flag when the enabled flag is false and
 * App.manager.check() returns false, and sets the empty flag when the list is empty; it never
 * clears either flag.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.App

class PermissionStateUpdater(
    private val readyFlow: MutableState<Boolean>,
    private val emptyFlow: MutableState<Boolean>,
    private val enabledFlow: MutableState<Boolean>,
    private val listFlow: MutableState<List<*>>,
) {
    suspend fun update() {
        // Short-circuiting means check() is only called while the enabled flag is false.
        if (!enabledFlow.value && !App.manager.check())
            readyFlow.value = true
        if (listFlow.value.isEmpty())
            emptyFlow.value = true
    }
}
