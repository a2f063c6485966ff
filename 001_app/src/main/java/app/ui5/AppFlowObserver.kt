package app.ui5

import app.settings.compose.PreferenceCollector
import dev.talbera.atvtools.App

/**
 * Collects [App.events] into the view model.
 */
class AppFlowObserver(private val viewModel: ConnectionViewModel) {
	suspend fun run() {
		// Returns only when App.events completes or the calling coroutine is cancelled.
		App.events.collect(PreferenceCollector((viewModel), 6))
	}
}
