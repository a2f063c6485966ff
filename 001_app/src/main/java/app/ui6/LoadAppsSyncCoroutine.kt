/*
 * Loads the app list through FetchAppsSyncCoroutine and stores it in AppsViewModel. Unlike the
 * other loader, it awaits RefreshAppsCoroutine on IO before returning. It does not update
 * shortcuts, clear isLoading or touch isRefreshing, and its finally clears only isVisible.
 */
package app.ui6

import app.bridge.PackageModel
import app.profile.ProfileHelper
import dev.talbera.atvtools.screens.main.apps.AppsViewModelLoadDataSyncType1
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadAppsSyncCoroutine(private val viewModel: AppsViewModel) {

    suspend operator fun invoke() {
        try {
            val response = withContext(Dispatchers.IO) {
                FetchAppsSyncCoroutine().invoke()
            }
            // An unsuccessful response is not reported here; only the flag is set.
            if (response == null || !response.a.isSuccessful) {
                viewModel.isLoading.value = true
                return
            }
            val data = response.b?.getData() ?: return
            try {
                val type = AppsViewModelLoadDataSyncType1().b
                val apps = B7.n_2().e(data, type) as List<PackageModel>
                viewModel.apps.value = apps
                viewModel.isEnabled.value = true
                // Because this call is awaited, invoke does not return until loadRunningApps
                // finishes. An exception from it is caught by the handler below, which sets
                // isLoading.
                withContext(Dispatchers.IO) {
                    RefreshAppsCoroutine(viewModel).invoke()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ProfileHelper.dispatchInfo()
                viewModel.isLoading.value = true
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ProfileHelper.dispatchInfo()
            viewModel.isLoading.value = true
        } finally {
            viewModel.isVisible.value = false
        }
    }
}
