/*
 * Moves the sheet position by minus delta and snaps there, clamped between the animatable's
 * bounds; both bounds must be set, or the !! throws.
 */
package app.ui5

import androidx.compose.ui.unit.Dp

internal suspend fun flingClampAction(
    sheetState: ExpandableSheetState,
    delta: Float,
) {
    val newOffset = Dp(sheetState.draggableState.value.value - delta)
    val animatable = sheetState.draggableState
    val clamped = newOffset.coerceIn(
        animatable.lowerBound!!,
        animatable.upperBound!!,
    )
    animatable.snapTo(Dp(clamped.value))
}
