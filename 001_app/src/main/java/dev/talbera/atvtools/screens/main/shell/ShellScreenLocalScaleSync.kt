/*
 * Copies the ViewModel's scale into the local scale state, writing only when the two differ.
 */
package dev.talbera.atvtools.screens.main.shell

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State

internal suspend fun syncLocalScale(localScale: MutableFloatState, vmScale: State<Float>) {
    // Синхронизируем локальный масштаб с масштабом из ViewModel
    if (localScale.floatValue != vmScale.value) {
        localScale.floatValue = vmScale.value
    }
}
