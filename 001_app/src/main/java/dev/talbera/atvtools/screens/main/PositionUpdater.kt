package dev.talbera.atvtools.screens.main

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import dev.talbera.atvtools.settingsRepository
import kotlinx.coroutines.flow.first

object PositionUpdater {

    suspend operator fun invoke(
        dimensions: MutableState<Pair<Float, Float>>,
        buttonSize: Float,
        currentRoute: String?,
        playerBottomSheetState: BottomSheetState,
        mediaControlH: Float,
        shellH: Float,
        maxY: MutableFloatState,
        maxX: MutableFloatState,
        offsetX: MutableFloatState,
        offsetY: MutableFloatState,
        positionInitialized: MutableState<Boolean>,
        hasActiveSession: State<Boolean>
    ) {
        val containerW = dimensions.value.first
        val containerH = dimensions.value.second

        // A zero size means layout is not measured yet; returning early leaves positionInitialized
        // false.
        if (containerH <= 0f || containerW <= 0f) return
        if (buttonSize <= 0f) return

        val btnSize = buttonSize

        // Overlay bounds for the button: top of container to bottom of visible content.
        val safeBottom = (containerH - btnSize).coerceAtLeast(0f)

        // Height reserved at the bottom by the controls of the current section.
        val controlsHeight = if (currentRoute == MainSections.TOOLS.route && hasActiveSession.value &&
            playerBottomSheetState.expandedFraction() < 0.1f
        ) {
            // Media controls reserve space only while the sheet is under 10% expanded.
            mediaControlH
        } else if (currentRoute == MainSections.SHELL.route) {
            shellH
        } else {
            0f
        }
        val filteredMaxValue = controlsHeight.coerceAtLeast(0f)

        // Example: containerH 1000, btnSize 56, shellH 200 gives safeBottom 944 and topBoundary
        // 744.
        val topBoundary = (safeBottom - filteredMaxValue).coerceAtLeast(0f)
        maxY.floatValue = topBoundary
        maxX.floatValue = (containerW - btnSize).coerceAtLeast(0f)

        // Load persisted relative position (0.0 - 1.0).
        // Sentinel -1 means the value is absent; fall back to the legacy pixel position.
        var relX = settingsRepository.dragRelX.first()
        var relY = settingsRepository.dragRelY.first()
        // If only one axis is -1, the other stored fraction is still used below.
        if (relX == -1f || relY == -1f) {
            // Migrate from legacy absolute pixel positions.
            val legacyX = settingsRepository.legacyDragX.first()
            val legacyY = settingsRepository.legacyDragY.first()
            if (legacyX != -1f && legacyY != -1f) {
                // Example: legacyX 300 with maxX 600 gives relX 0.5.
                relX = (legacyX / maxX.floatValue).coerceIn(0f, 1f)
                // Scaled against safeBottom, not topBoundary, so the fraction does not depend on
                // the controls height.
                relY = (legacyY / safeBottom).coerceIn(0f, 1f)
                settingsRepository.setDragRelX(relX)
                settingsRepository.setDragRelY(relY)
                // Legacy keys are removed only after both fractions are saved, so the migration
                // runs once.
                settingsRepository.removeLegacyDragX()
                settingsRepository.removeLegacyDragY()
            }
        }

        // Convert relative -> absolute px within the current container.
        // Fallback: bottom-right corner (respecting clamped maxX, maxY).
        offsetX.floatValue = if (relX == -1f) maxX.floatValue
                         else (maxX.floatValue * relX).coerceIn(0f, maxX.floatValue)
        // Scales by safeBottom but clamps to topBoundary, keeping the button above the reserved
        // controls.
        offsetY.floatValue = if (relY == -1f) topBoundary
                         else (relY * safeBottom).coerceIn(0f, topBoundary)

        // Set last, after both offsets hold final values.
        positionInitialized.value = true
    }
}
