/*
 * Snaps the sheet's draggable state to the target offset, read as dp, without animating.
 */
package app.ui5

import androidx.compose.ui.unit.Dp

internal suspend fun animateToOffsetAction(
    sheetState: ExpandableSheetState,
    targetOffset: Float,
) {
    sheetState.draggableState.snapTo(Dp(targetOffset))
}
