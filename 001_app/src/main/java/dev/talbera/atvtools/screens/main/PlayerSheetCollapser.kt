package dev.talbera.atvtools.screens.main

import androidx.compose.runtime.State

object PlayerSheetCollapser {

    /**
     * Collapses the player bottom sheet while a media session is active.
     */
    suspend operator fun invoke(playerBottomSheetState: BottomSheetState, hasActiveSession: State<Boolean>) {
        // Without an active session the sheet is left as it is.
        if (hasActiveSession.value) {
            playerBottomSheetState.collapse()
        }
    }
}
