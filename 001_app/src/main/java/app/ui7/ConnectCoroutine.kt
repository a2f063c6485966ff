package app.ui7

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Selects the touchscreen session, then runs the follow-up step on the main thread.
 */
class ConnectCoroutine(
    val viewModel: MirrorViewModel,
    val request: TouchscreenSettings,
) {
    suspend fun run() {
        viewModel.setSelectedSession(request)
        // The session is selected before the follow-up step starts on the main thread.
        withContext(Dispatchers.Main, RunTargetEffect(viewModel))
    }
}
