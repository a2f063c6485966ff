package app.screenshot

/** What the screenshot box shows: nothing yet, a capture in progress, or the captured image. */
sealed class ScreenState {
    object Empty : ScreenState()
    object Loading : ScreenState()
    object Success : ScreenState()
}
