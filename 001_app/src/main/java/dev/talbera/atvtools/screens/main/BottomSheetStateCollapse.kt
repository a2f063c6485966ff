package dev.talbera.atvtools.screens.main

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.unit.Dp

/**
 * Collapse the bottom sheet.
 * @param animationSpec The animation spec to use for the collapse animation.
 */
internal suspend fun BottomSheetState.collapseAnimation(
    animationSpec: AnimationSpec<Dp>,
) {
    // Suspends until the offset reaches collapsedOffset, read as dp. Another animateTo or snapTo
    // on animatable interrupts it.
    animatable.animateTo(
        targetValue = Dp(collapsedOffset),
        animationSpec = animationSpec,
    )
}
