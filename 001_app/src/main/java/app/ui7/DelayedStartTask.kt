/*
 * Waits 100 milliseconds, then calls showTimedHighlight with the same index and flag.
 */
package app.ui7

import app.state.MutableState
import kotlinx.coroutines.delay

suspend fun delayedStart(index: Int, hasResumed: MutableState<Boolean>) {
    delay(100L)
    ComposeScreens.showTimedHighlight(index, hasResumed)
}
