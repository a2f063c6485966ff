package app.ui5

import app.ui.ValueCollector
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.Flow

/**
 * Collects [source] into [state].
 */
class FlowCollectTask (private val source: Flow<Any?>, private val state: MutableState<Any?>) {
	suspend fun run() {
		// Returns only when source completes or the calling coroutine is cancelled.
		source.collect (ValueCollector(1, state))
	}
}
