package app.ui5

import app.ui6.AppsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Polls every 500 ms on the IO dispatcher until the check succeeds, then refreshes the view model.
 */
class RetryWithDelay(private val controller: AppsViewModel) {
	suspend fun run() {
		delay(500)
		// Each check runs on IO; this never returns while the check keeps failing.
		while(!withContext(Dispatchers.IO, AppFilter(2, null))) delay(500)
		controller.refresh(skipPassCheck = false)
	}
}
