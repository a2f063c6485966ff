package dev.talbera.atvtools.screens.main

/**
 * Dismiss the bottom sheet.
 */
internal suspend fun BottomSheetState.dismissAnimation() {
    // Throws if animatable has no lower bound. This uses the default spec, not a passed one.
    animatable.animateTo(
        targetValue = animatable.lowerBound!!,
    )
}
