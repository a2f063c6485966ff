/*
 * Jumps the sheet offset to a value without animating.
 */
package dev.talbera.atvtools.screens.main

import androidx.compose.ui.unit.Dp

internal suspend fun BottomSheetState.snapToValue(value: Float) {
    animatable.snapTo(Dp(value))
}
