package dev.talbera.atvtools.screens.main

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.unit.Dp

/**
 * Expand the bottom sheet.
 * @param animationSpec The animation spec to use for the expand animation.
 */
internal suspend fun BottomSheetState.expandAnimation(
    animationSpec: AnimationSpec<Dp>,
) {
    // Throws if animatable has no upper bound. Suspends until the sheet is fully expanded or
    // interrupted.
    animatable.animateTo(
        targetValue = animatable.upperBound!!,
        animationSpec = animationSpec,
    )
}
