/*
 * Clears the connecting flag; the function is suspend although it never suspends.
 */
package dev.talbera.atvtools.screens.connect

suspend fun ConnectViewModel.resetConnecting() {
  setConnecting(false)
}
