/*
 * Observes a Compose snapshot flow of countdown pairs and passes each to CountdownCollector,
 * cancelling an unfinished collect when a newer pair arrives.
 */
package app.ui

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest

class FlowCollectLatestLauncher(private val source: AdbViewModel, private val repository: SearchState) {
    suspend fun run() {
        snapshotFlow(ItemFlow(source, 4))
            .collectLatest(CountdownCollector(repository)::collect)
    }
}
