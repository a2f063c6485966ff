/*
 * Reads the collapsed height from state at call time and passes it to the height callback.
 */
package dev.talbera.atvtools.screens.main

import androidx.compose.runtime.MutableState

internal suspend fun reportCollapsedHeight(
    onHeightChanged: (androidx.compose.ui.unit.Dp) -> Unit,
    collapsedHeight: MutableState<androidx.compose.ui.unit.Dp>,
) {
    onHeightChanged(collapsedHeight.value)
}
