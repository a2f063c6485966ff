/*
 * Suspends in a pointer scope until CoroutineHelper.awaitInput with argument 2 returns, then calls
 * onResult(true).
 */
package app.ui7

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import app.ui.scroll.CoroutineHelper

class DelayedTrigger(
    private val onResult: (Boolean) -> Unit
) {
    suspend fun AwaitPointerEventScope.run() {
        CoroutineHelper.awaitInput(this, 2)
        onResult(true)
    }
}
