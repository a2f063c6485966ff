/*
 * Lets loadRunningApps be awaited from a chosen dispatcher, as LoadAppsSyncCoroutine does.
 */
package app.ui6

internal class RefreshAppsCoroutine(private val viewModel: AppsViewModel) {

    suspend operator fun invoke() {
        viewModel.loadRunningApps()
    }
}
