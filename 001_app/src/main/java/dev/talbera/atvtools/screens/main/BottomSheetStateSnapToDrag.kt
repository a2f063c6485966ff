package dev.talbera.atvtools.screens.main

import androidx.compose.ui.unit.Dp

/**
 * Delta is used directly as dp. Offset 100 with delta 30 gives 70 before clamping.
 */
internal suspend fun BottomSheetState.snapToDragging(delta: Float) {
    // Keep the dragged offset within the animatable's bounds
    animatable.snapTo(
        Dp(animatable.value.value - delta)
            .coerceIn(
                animatable.lowerBound!!,
                animatable.upperBound!!,
            ),
    )
}
