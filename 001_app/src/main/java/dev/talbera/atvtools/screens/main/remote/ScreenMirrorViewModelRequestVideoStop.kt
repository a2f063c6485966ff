/*
 * Emits a Unit event on mirrorEvents for its collectors to handle.
 */
package dev.talbera.atvtools.screens.main.remote

internal suspend fun ScreenMirrorViewModel.requestVideoStop() {
    mirrorEvents.emit(Unit)
}
