/*
 * Calls MainActivityScreen inside NonCancellable, so cancelling the calling coroutine cannot
 * interrupt it partway.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun toggleJob(enabledState: Boolean, visibleState: MutableState<Boolean>) {
    withContext(NonCancellable) { MainActivityScreen(enabledState, visibleState) }
}
