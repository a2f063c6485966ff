/*
 * Suspends while a pager animates its scroll to the page that was given at construction.
 */
package app.appops

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class SuspendAction(
    private val pagerState: PagerState,
    private val page: Int
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(page)
    }
}
