/*
 * Passes the integer volume currently held in the temporary state to the change callback.
 */
package dev.talbera.atvtools.screens.main

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal suspend fun commitVolume(
    scope: CoroutineScope,
    value: Float,
    onValueChange: (Int) -> Unit,
    tempValueState: MutableState<Int>,
) {
    onValueChange(tempValueState.value)
}
