/*
 * Loads the app list for the apps screen and publishes it to AppsViewModel state. The fetch runs
 * on the IO dispatcher, and the payload is turned into a List<PackageModel> by B7.n_2().e. After a
 * successful load, tag loading starts in a separate coroutine on the view model scope. Every exit
 * clears isRefreshing and isVisible.
 */
package app.ui6

import androidx.lifecycle.viewModelScope
import app.bridge.PackageModel
import app.profile.ProfileHelper
import dev.talbera.atvtools.screens.main.apps.AppsViewModelLoadDataType1
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AppsLoadCoroutine(private val viewModel: AppsViewModel) {

    suspend operator fun invoke() {
        try {
            val response = withContext(Dispatchers.IO) {
                LoadAppsCoroutine().invoke()
            }
            // Returns early on a null response or an unsuccessful one, but the finally block still
            // clears the two flags.
            if (response == null || !response.a.isSuccessful) {
                ProfileHelper.dispatchDebug(response?.a?.message())
                viewModel.isLoading.value = true
                return
            }
            // A response with no data returns without changing apps, isEnabled or isLoading.
            val data = response.b?.getData() ?: return
            try {
                val type = AppsViewModelLoadDataType1().b
                val apps = B7.n_2().e(data, type) as List<PackageModel>
                viewModel.apps.value = apps
                // isEnabled is false only before the first successful load in this view model, so
                // shortcuts are updated from the first list only; later loads skip this call.
                if (!viewModel.isEnabled.value) {
                    viewModel.updateShortcuts(apps)
                }
                viewModel.isEnabled.value = true
                viewModel.isLoading.value = false
                // The tags load is launched rather than awaited, so invoke finishes without
                // waiting for tags, and a failure there is not caught here.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    LoadTagsCoroutine(apps, viewModel).invoke()
                }
            } catch (e: Exception) {
                ProfileHelper.dispatchInfo()
                viewModel.isLoading.value = true
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the generic catch so that cancelling the caller is
            // not turned into an error report.
            throw e
        } catch (e: Exception) {
            ProfileHelper.dispatchInfo()
            viewModel.isLoading.value = true
        } finally {
            viewModel.isRefreshing.value = false
            viewModel.isVisible.value = false
        }
    }
}
