package app.channels

import kotlinx.coroutines.CoroutineScope

/**
 * Returns a coroutine block that runs StartInstallContinuation(viewModel).execute() once launched.
 */
fun reloadCoroutine(viewModel: ChannelsViewModel): suspend CoroutineScope.() -> Unit = {
    StartInstallContinuation(viewModel).execute()
}
