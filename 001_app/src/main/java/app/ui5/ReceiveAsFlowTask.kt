package app.ui5

import androidx.lifecycle.r_2
import app.logging.LogHolder
import app.net.ResponseRequest
import app.service.AppHelpers
import app.settings.compose.PreferenceCollector
import app.support.ForwardingCollector
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Collects the responses produced for [lifecycleOwner] into [onResult];
 * reports "FAILED" when collecting throws.
 */
class ReceiveAsFlowTask(
	private val lifecycleOwner: r_2,
	private val onResult: (String) -> Unit
) {
	suspend fun run() {
		try {
			val eventFlow = AppHelpers.getPreferences().produceResponses(
				ResponseRequest(1),
				lifecycleOwner,
				null
			).receiveAsFlow()
			eventFlow.collect(ForwardingCollector(PreferenceCollector(onResult, 7), 1))
		} catch (e: Exception) {
			// Any exception while producing or collecting ends collection, and onResult receives
			// "FAILED" once.
			LogHolder.instance.logError()
			onResult("FAILED")
		}
	}
}
