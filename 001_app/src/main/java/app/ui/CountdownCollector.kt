/*
 * Scrolls the search state with a SearchAction built from time left minus one, only while the
 * countdown runs.
 */
package app.ui

import androidx.compose.foundation.MutatePriority

class CountdownCollector(private val repository: SearchState) {
    suspend fun collect(pair: Pair<Int, Boolean>) {
        val timeLeft = pair.first
        val isRunning = pair.second
        // A stopped countdown, or zero or negative time left, leaves the state untouched.
        if (isRunning && timeLeft > 0) {
            repository.scroll(MutatePriority.Default, SearchAction(repository, timeLeft - 1, 0))
        }
    }
}
