/*
 * Sends a press through onKeyPress with all arguments, waits 20 ms, then calls onKeyRelease with
 * the subset of arguments it takes.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

suspend fun delayedNotifyTask(tag: String, webSocketClient: RemoteViewModel2, vibrationFeedbackCollectorTask: Int, scrollStateManagerCompat: Int, view: String, scope: CoroutineScope, bubbleCoroutineManager: Int, keyEventSender2: Int, keyDown: MutableState<*>, keyUp: MutableState<*>) {
    onKeyPress(tag, webSocketClient, vibrationFeedbackCollectorTask, scrollStateManagerCompat, view, scope, bubbleCoroutineManager, keyEventSender2, keyDown, keyUp)
    // If the coroutine is cancelled during this pause, the press has already been sent but
    // onKeyRelease is skipped.
    kotlinx.coroutines.delay(20)
    onKeyRelease(tag, webSocketClient, keyEventSender2, bubbleCoroutineManager, keyDown, keyUp)
}
