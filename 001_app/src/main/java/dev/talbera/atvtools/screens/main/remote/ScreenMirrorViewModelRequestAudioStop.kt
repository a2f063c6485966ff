/*
 * Emits a Unit event on commandEvents for its collectors to handle.
 */
package dev.talbera.atvtools.screens.main.remote

internal suspend fun ScreenMirrorViewModel.requestAudioStop() {
    commandEvents.emit(Unit)
}
