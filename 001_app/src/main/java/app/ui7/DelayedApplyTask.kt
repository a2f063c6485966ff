/*
 * Waits 100 ms, then passes every argument unchanged to onKeyPress, so the press goes out only
 * after the pause.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

suspend fun delayedApplyTask(tag: String, webSocketClient: RemoteViewModel2, vibrationFeedbackCollectorTask: Int, scrollStateManagerCompat: Int, view: String, scope: CoroutineScope, bubbleCoroutineManager: Int, keyEventSender2: Int, keyDown: MutableState<*>, keyUp: MutableState<*>) {
    // delay suspends and can be cancelled, so cancelling the caller's scope during the wait means
    // onKeyPress is never called.
    kotlinx.coroutines.delay(100)
    onKeyPress(tag, webSocketClient, vibrationFeedbackCollectorTask, scrollStateManagerCompat, view, scope, bubbleCoroutineManager, keyEventSender2, keyDown, keyUp)
}
