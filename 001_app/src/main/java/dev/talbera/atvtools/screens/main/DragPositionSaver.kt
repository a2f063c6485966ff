/*
 * Persists a relative drag position as two separate settings writes, X first and then Y.
 */
package dev.talbera.atvtools.screens.main

import dev.talbera.atvtools.settingsRepository

object DragPositionSaver {

    suspend operator fun invoke(relX: Float, relY: Float) {
        settingsRepository.setDragRelX(relX)
        settingsRepository.setDragRelY(relY)
    }
}
